/*
 * No-argument function that closes a dialog and then starts MemberActivity from MainActivity with
 * an explicit Intent; invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenMemberAction extends Lambda implements Function0 {
    final AlertDialog dialog;
    final MainActivity activity;

    public OpenMemberAction(AlertDialog dialog, MainActivity activity) {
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
        // The dialog is dismissed before the new activity is started, so it does not stay open
        // behind the member screen.
        this.dialog.dismiss();
        this.activity.startActivity(new Intent(this.activity, MemberActivity.class));
    }
}
