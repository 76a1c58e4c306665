/*
 * One-argument callback that receives a playback error message and passes it to
 * PlayerActivity.onPlayError on the UI thread. The generic invoke casts its argument to String.
 * The typed invoke posts a Runnable that calls dispatchPlayError, which calls reportPlayError.
 */
package cn.solnelin.upuktv.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlaybackErrorCallback extends Lambda implements Function1 {
    final PlayerActivity activity;

    public static void dispatchPlayError(PlayerActivity activity, String message) {
        reportPlayError(activity, message);
    }

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException on the caller's thread.
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(final String message) {
        // A null message is rejected here, on the calling thread, before anything is posted.
        Intrinsics.checkNotNullParameter(message, "msg");
        final PlayerActivity playerActivity = this.activity;
        playerActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                PlaybackErrorCallback.dispatchPlayError(playerActivity, message);
            }
        });
    }

    public PlaybackErrorCallback(PlayerActivity playerActivity) {
        super(1);
        this.activity = playerActivity;
    }

    private static final void reportPlayError(PlayerActivity activity, String message) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The activity and message are both checked again on the UI thread before onPlayError
        // runs.
        Intrinsics.checkNotNullParameter(message, "$msg");
        activity.onPlayError(message);
    }
}
