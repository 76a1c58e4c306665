package cn.solnelin.upuktv.ui;

import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Starts the app update from a fixed download address.
 */
public final class StartAppUpdateAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.startUpdate("https://downloads.example/tv/dl/app.apk");
    }

    public StartAppUpdateAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
