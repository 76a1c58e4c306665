package cn.solnelin.upuktv.ui;

import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Callback that opens the source picker on the main activity.
 */
public final class OpenSourcePickerAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.openSourcePicker();
    }

    public OpenSourcePickerAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
