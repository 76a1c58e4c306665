package cn.solnelin.upuktv.ui;

import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Callback that opens the ranking view.
 */
public final class ShowRankAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.showRank();
    }

    public ShowRankAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
