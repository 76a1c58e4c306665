/*
 * Checks once a second, while the engine is playing, for the first unshown midroll whose time has
 * been reached. It marks that midroll shown, triggers it, then reposts itself on midHandler.
 */
package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.engine.PlayerEngine;
import kotlin.jvm.internal.Intrinsics;

public final class MidrollWatcher implements Runnable {
    final PlayerActivity activity;
    public MidrollWatcher(PlayerActivity activity) { this.activity = activity; }
    @Override public void run() {
        PlayerEngine eng = activity.engine; if (eng == null) { Intrinsics.throwUninitializedPropertyAccessException("engine"); throw null; }
        if (eng.isPlaying()) {
            // The engine position is integer-divided by 1000 before comparing with getTime. For
            // example, 125400 becomes 125.
            long cur = activity.engine.getPosition() / 1000;
            for (Object o : activity.midList) {
                MidState m = (MidState) o;
                if (m.getShown()) continue;
                // Marked shown before triggering so it cannot fire twice. The break allows at most
                // one midroll per tick.
                if (cur >= m.getTime()) { m.setShown(true); activity.triggerMidroll(m); break; }
            }
        }
        // Reposts even while paused, so the loop keeps polling until its callbacks are removed.
        activity.midHandler.postDelayed(this, 1000L);
    }
}
