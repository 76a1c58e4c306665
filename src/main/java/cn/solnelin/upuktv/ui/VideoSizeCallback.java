/*
 * Two-argument callback that passes a video width and height to the activity's adjustVideoSize on
 * the UI thread.
 */
package cn.solnelin.upuktv.ui;

public final class VideoSizeCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final PlayerActivity activity;

    public VideoSizeCallback(PlayerActivity activity) {
        super(2);
        this.activity = activity;
    }

    public final void invoke(int w, int h) {
        PlayerActivity playerActivity = activity;
        playerActivity.runOnUiThread(() -> playerActivity.adjustVideoSize(w, h));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Both arguments must be Numbers and are unboxed to int before the call; any other type
        // throws ClassCastException.
        invoke(((Number) p1).intValue(), ((Number) p2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
