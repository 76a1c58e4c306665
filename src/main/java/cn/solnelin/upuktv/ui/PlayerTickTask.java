/*
 * Once-per-second UI tick for PlayerActivity. Each run updates the seek UI and the clock, hides
 * the loading view once the engine is playing, and then posts itself again on the activity's
 * ctrlHandler. The loop keeps running until the task is removed from that handler.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;
import cn.solnelin.upuktv.engine.PlayerEngine;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerTickTask implements Runnable {
    final PlayerActivity activity;

    public PlayerTickTask(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        this.activity.updateSeekUi();
        this.activity.updateClock();
        // The check reads the field directly, so before the loading view is set the whole block is
        // skipped instead of throwing.
        if (this.activity.loading != null) {
            PlayerEngine playerEngine = this.activity.engine;
            // An unset engine throws UninitializedPropertyAccessException, and because of that the
            // tick is not reposted.
            if (playerEngine == null) {
                Intrinsics.throwUninitializedPropertyAccessException("engine");
                throw null;
            }
            if (playerEngine.isPlaying()) {
                View view = this.activity.loading;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                    throw null;
                }
                // The view is changed only when it is not already GONE, so repeated ticks during
                // playback do not set it again.
                if (view.getVisibility() != View.GONE) {
                    View view2 = this.activity.loading;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    view2.setVisibility(View.GONE);
                }
            }
        }
        // This is reached only if nothing above threw, and it schedules the next tick 1000 ms
        // later.
        this.activity.ctrlHandler.postDelayed(this, 1000L);
    }
}
