/*
 * Keeps the activity's surface state in step with the SurfaceHolder: creation marks the surface
 * ready, stores it, attaches the engine if needed and starts any pending URL, while destruction
 * clears those fields.
 */
package cn.solnelin.upuktv.ui;

import android.view.Surface;
import android.view.SurfaceHolder;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    final PlayerActivity activity;

    public SurfaceCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.surfaceReady = true;
        activity.surfaceRef = holder.getSurface();
        // The engine is attached once per surface: surfaceDestroyed resets the attached flag, so a
        // new surface is attached again.
        if (!activity.attached) {
            cn.solnelin.upuktv.engine.PlayerEngine engine = activity.engine;
            Surface surface = holder.getSurface();
            engine.attach(surface);
            activity.attached = true;
        }
        // pendingUrl is cleared before beginPlay, so a URL queued while no surface existed plays
        // once and is not restarted by a later surfaceCreated.
        String url = activity.pendingUrl;
        if (url != null) {
            activity.pendingUrl = null;
            activity.beginPlay(url);
        }
    }

    /**
     * Size and format changes are ignored, and the engine keeps the Surface it was attached to.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.surfaceReady = false;
        activity.attached = false;
        activity.surfaceRef = null;
    }
}
