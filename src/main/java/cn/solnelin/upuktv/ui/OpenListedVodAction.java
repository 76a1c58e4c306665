/*
 * No-argument function that opens the VodItem captured at construction by calling openVod on
 * MainActivity; invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.api.VodItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenListedVodAction extends Lambda implements Function0 {
    final MainActivity activity;
    final VodItem vod;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The whole item is passed on, and MainActivity decides which of its fields to use.
        this.activity.openVod(this.vod);
    }

    public OpenListedVodAction(MainActivity activity, VodItem vodItem) {
        super(0);
        this.activity = activity;
        this.vod = vodItem;
    }
}
