package cn.solnelin.upuktv.ui;

/**
 * Zero-argument callback that opens the given vod in MainActivity when invoked.
 */
public final class OpenVodAction extends w1.f_2 implements v1.a_2 {
    final MainActivity activity;
    final cn.solnelin.upuktv.api.VodItem vod;

    public OpenVodAction(MainActivity activity, cn.solnelin.upuktv.api.VodItem vod) {
        super(0);
        this.activity = activity;
        this.vod = vod;
    }

    public final void doOpen() {
        activity.openVod(vod);
    }

    @Override
    public Object invoke() {
        doOpen();
        // Returns the shared m1.h_2.a value as the callback result.
        return m1.h_2.a;
    }
}
