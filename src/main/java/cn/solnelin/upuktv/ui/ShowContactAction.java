package cn.solnelin.upuktv.ui;

import f.n_2;
import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Dismisses the dialog before showing the contact info.
 */
public final class ShowContactAction extends Lambda implements Function0 {
    final n_2 dialog;
    final MainActivity activity;

    public ShowContactAction(n_2 dialog, MainActivity activity) {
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
        this.activity.showContact();
    }
}
