/*
 * No-argument function that starts an app update in MainActivity. It appends a fixed APK path to
 * the base address returned by PlayUrlResolver.BASE().
 */
package cn.solnelin.upuktv.ui;

import app.res.PlayUrlResolver;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartAppUpdateAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The base is read at each call, not stored, so a changed base is picked up the next time
        // this is invoked.
        this.activity.startUpdate(PlayUrlResolver.BASE() + "/tv/dl/app.apk");
    }

    public StartAppUpdateAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
