package cn.solnelin.upuktv.ui;

import androidx.lifecycle.m0_2;
import f.n_2;
import i1.j_2;
import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Dismisses the dialog first, then starts an update check in the activity's lifecycle scope.
 */
public final class DismissAndUpdateCacheAction extends Lambda implements Function0 {
    final n_2 dialog;
    final MainActivity activity;

    public DismissAndUpdateCacheAction(n_2 dialog, MainActivity activity) {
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
        this.dialog.d();
        // The coroutine is tied to the activity scope, so it stops when the activity is destroyed.
        j_2.I(m0_2.t(this.activity), null, new UpdateChecker(this.activity, null), 3);
    }
}
