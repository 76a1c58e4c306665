/*
 * Starts playback on the UI thread once media is ready. invoke posts a PlayerActivityTask with id
 * 2, and that task calls startPlayback, which runs startPlaybackOnUi. That method hides the
 * loading view, starts the engine, then starts the midroll and position-saver loops. It also sets
 * the pause label, reschedules the controls runnable, seeks to any saved position once and moves
 * focus to the video box.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.solnelin.upuktv.engine.PlayerEngine;
import cn.solnelin.upuktv.util.ProgressStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlaybackStartAction extends Lambda implements Function0 {
    final PlayerActivity activity;
    public PlaybackStartAction(PlayerActivity activity) { super(0); this.activity = activity; }
    @Override public Object invoke() { postPlaybackStart(); return Unit.INSTANCE; }

    public static void startPlayback(PlayerActivity activity) {
        startPlaybackOnUi(activity);
    }

    public final void postPlaybackStart() {
        // Views are touched afterwards, so the work is sent to the UI thread. Task id 2 routes
        // back to startPlayback.
        activity.runOnUiThread(new PlayerActivityTask(activity, 2));
    }

    private static final void startPlaybackOnUi(PlayerActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        View loading = activity.loading;
        if (loading == null) { Intrinsics.throwUninitializedPropertyAccessException("loading"); throw null; }
        loading.setVisibility(View.GONE);
        PlayerEngine eng = activity.engine;
        if (eng == null) { Intrinsics.throwUninitializedPropertyAccessException("engine"); throw null; }
        eng.start();
        // Both loops start only after engine.start, so they begin polling while the video is
        // already running.
        activity.startMidrollWatch();
        activity.startPosSaver();
        TextView btnPlayPause = activity.btnPlayPause;
        if (btnPlayPause == null) { Intrinsics.throwUninitializedPropertyAccessException("btnPlayPause"); throw null; }
        btnPlayPause.setText("\u23f8 \u062a\u0648\u062e\u062a\u0627");
        // Removing before posting leaves exactly one pending ctrlRunnable, even when playback
        // starts more than once.
        activity.ctrlHandler.removeCallbacks(activity.ctrlRunnable);
        activity.ctrlHandler.post(activity.ctrlRunnable);
        // A saved position is applied once. The player seeks, shows the formatted time in a toast,
        // then clears resumePos to 0 so a later start does not seek again.
        if (activity.resumePos > 0L) {
            PlayerEngine eng2 = activity.engine;
            if (eng2 == null) { Intrinsics.throwUninitializedPropertyAccessException("engine"); throw null; }
            eng2.seekTo(activity.resumePos);
            Toast.makeText(activity, "\u23e9 \u0626\u0627\u062e\u0649\u0631\u0642\u0649 \u0642\u06d0\u062a\u0649\u0645 \u062a\u0648\u062e\u062a\u0649\u063a\u0627\u0646 \u064a\u06d5\u0631\u062f\u0649\u0646 ("
                    + ProgressStore.INSTANCE.fmt(activity.resumePos) + ") \u062f\u0627\u06cb\u0627\u0645\u0644\u0627\u0634\u062a\u06c7\u0631\u06c7\u0644\u062f\u0649", Toast.LENGTH_LONG).show();
            activity.resumePos = 0L;
        }
        View videoBox = activity.videoBox;
        if (videoBox == null) { Intrinsics.throwUninitializedPropertyAccessException("videoBox"); throw null; }
        // Focus is placed on the video box last, after every other view change.
        videoBox.requestFocus();
    }
}
