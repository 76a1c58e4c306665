package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.api.VodItem;
import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Callback bound to one VodItem at construction, so each list entry gets its own instance that
 * opens that item.
 */
public final class OpenVodAction2 extends Lambda implements Function0 {
    final MainActivity activity;
    final VodItem vod;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.openVod(this.vod);
    }

    public OpenVodAction2(MainActivity activity, VodItem vodItem) {
        super(0);
        this.activity = activity;
        this.vod = vodItem;
    }
}
