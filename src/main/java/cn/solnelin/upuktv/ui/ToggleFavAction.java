package cn.solnelin.upuktv.ui;

/**
 * Zero-argument callback that toggles the favourite for the vod's id, name and pic.
 */
public final class ToggleFavAction extends w1.f_2 implements v1.a_2 {
    final MainActivity activity;
    final cn.solnelin.upuktv.api.VodItem vod;

    public ToggleFavAction(MainActivity activity, cn.solnelin.upuktv.api.VodItem vod) {
        super(0);
        this.activity = activity;
        this.vod = vod;
    }

    public final void doToggle() {
        // The vod fields are read at invoke time, not at construction.
        activity.toggleFav(vod.getVodId(), vod.getName(), vod.getPic());
    }

    @Override
    public Object invoke() {
        doToggle();
        return m1.h_2.a;
    }
}
