/*
 * Periodic task that saves the playback position of PlayerActivity every five seconds through
 * ProgressStore, keyed by the activity's vodId and ep. It saves only while the engine is playing
 * and the position is in range. Any failure is swallowed so that the next save is still scheduled
 * on the given handler.
 */
package cn.solnelin.upuktv.ui;

import android.os.Handler;
import cn.solnelin.upuktv.engine.PlayerEngine;
import cn.solnelin.upuktv.util.ProgressStore;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressSaveTask implements Runnable {
    final PlayerActivity activity;
    final Handler handler;

    public ProgressSaveTask(PlayerActivity playerActivity, Handler handler) {
        this.activity = playerActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            PlayerEngine playerEngine = this.activity.engine;
            if (playerEngine == null) {
                Intrinsics.throwUninitializedPropertyAccessException("engine");
                throw null;
            }
            // A paused or stopped engine skips saving and the task only reschedules.
            if (playerEngine.isPlaying()) {
                PlayerEngine playerEngine2 = this.activity.engine;
                if (playerEngine2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                long position = playerEngine2.getPosition();
                PlayerEngine playerEngine3 = this.activity.engine;
                if (playerEngine3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("engine");
                    throw null;
                }
                long duration = playerEngine3.getDuration();
                // Save only after 30s of playback and not within the last 90s
                if (position > 30000L && (duration <= 0 || position < duration - 90000)) {
                    ProgressStore.INSTANCE.save(this.activity, this.activity.vodId, this.activity.ep, position);
                }
            }
        } catch (Throwable unused) {
        }
        // The task keeps posting itself every 5000 ms until it is removed from the handler.
        this.handler.postDelayed(this, 5000L);
    }
}
