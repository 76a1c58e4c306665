package cn.solnelin.upuktv.ui;

import android.content.Intent;
import f.n_2;
import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Dismisses the dialog before opening the member screen.
 */
public final class OpenMemberAction2 extends Lambda implements Function0 {
    final n_2 dialog;
    final MainActivity activity;

    public OpenMemberAction2(n_2 dialog, MainActivity activity) {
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
        this.activity.startActivity(new Intent(this.activity, MemberActivity.class));
    }
}
