/*
 * Closes a dialog and then starts an update check as a coroutine tied to MainActivity. invoke
 * delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.appcompat.app.AlertDialog;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DismissAndCheckUpdateAction extends Lambda implements Function0 {
    final AlertDialog dialog;
    final MainActivity activity;

    public DismissAndCheckUpdateAction(AlertDialog dialog, MainActivity activity) {
        super(0);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The dialog is dismissed first, so it is gone before any result of the check is shown.
        this.dialog.dismiss();
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed. It runs UpdateChecker.run with the coroutine's continuation.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> new UpdateChecker(this.activity).run(cont));
    }
}
