package cn.solnelin.upuktv.ui;

import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Finishes this activity and all activities below it in the same task.
 */
public final class FinishAffinityAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.finishAffinity();
    }

    public FinishAffinityAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
