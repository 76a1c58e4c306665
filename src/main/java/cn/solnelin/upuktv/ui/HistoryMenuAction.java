package cn.solnelin.upuktv.ui;

import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Callback from the menu that opens the history view.
 */
public final class HistoryMenuAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.showHistory();
    }

    public HistoryMenuAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
