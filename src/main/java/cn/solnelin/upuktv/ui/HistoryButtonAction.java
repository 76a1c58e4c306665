package cn.solnelin.upuktv.ui;

import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Callback from the history button that opens the history view.
 */
public final class HistoryButtonAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.showHistory();
    }

    public HistoryButtonAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
