/*
 * Forwards a playback-completion event to PlayerActivity.onCompletion on the UI thread. invoke can
 * be called from any thread. perform posts a Runnable through runOnUiThread, and that Runnable
 * calls the static dispatchCompletion, which calls handleCompletion.
 */
package cn.solnelin.upuktv.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CompletionCallback extends Lambda implements Function0 {
    final PlayerActivity activity;

    public static void dispatchCompletion(PlayerActivity activity) {
        handleCompletion(activity);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        final PlayerActivity playerActivity = this.activity;
        // runOnUiThread runs the Runnable at once when already on the UI thread, and otherwise
        // queues it there.
        playerActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CompletionCallback.dispatchCompletion(playerActivity);
            }
        });
    }

    public CompletionCallback(PlayerActivity playerActivity) {
        super(0);
        this.activity = playerActivity;
    }

    private static final void handleCompletion(PlayerActivity activity) {
        // A null activity throws here before onCompletion is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onCompletion();
    }
}
