/*
 * One-argument callback that receives a boolean show flag and applies it to the PlayerActivity's
 * loading view on the UI thread. The generic invoke unboxes the argument. The typed invoke posts a
 * Runnable that calls dispatchLoadingVisibility, which calls updateLoading. When asked to show,
 * updateLoading hides the view anyway if the engine is already playing.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;
import cn.solnelin.upuktv.engine.PlayerEngine;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadingVisibilityCallback extends Lambda implements Function1 {
    final PlayerActivity activity;

    public static void dispatchLoadingVisibility(PlayerActivity activity, boolean show) {
        updateLoading(activity, show);
    }

    @Override
    public Object invoke(Object o) {
        // A non-Boolean argument throws ClassCastException and a null argument throws
        // NullPointerException, both on the caller's thread.
        invoke(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(final boolean show) {
        final PlayerActivity playerActivity = this.activity;
        // The flag is captured as a final local so the posted Runnable uses the value from the
        // time of the call.
        playerActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LoadingVisibilityCallback.dispatchLoadingVisibility(playerActivity, show);
            }
        });
    }

    public LoadingVisibilityCallback(PlayerActivity playerActivity) {
        super(1);
        this.activity = playerActivity;
    }

    private static final void updateLoading(PlayerActivity activity, boolean show) {
        // A null activity throws here before any view is touched.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        View view = activity.loading;
        // An unset loading view throws UninitializedPropertyAccessException.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        }
        // With show false the view is always hidden and the engine is not read.
        if (!show) {
            view.setVisibility(View.GONE);
        } else {
            PlayerEngine playerEngine = activity.engine;
            if (playerEngine == null) {
                Intrinsics.throwUninitializedPropertyAccessException("engine");
                throw null;
            }
            // With show true and a playing engine the view stays GONE, and with show true and a
            // paused or stalled engine it becomes VISIBLE.
            if (playerEngine.isPlaying()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
