/*
 * Hides the ad overlay at most once and then runs the completion callback. The shared BooleanRef
 * is set before any work, so every later call returns at once. The overlay video is stopped first,
 * with any error swallowed. The overlay view is then set to GONE, and onDone fires last.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;
import android.widget.VideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdOverlayDismissAction extends Lambda implements Function0 {
    final kotlin.jvm.internal.Ref.BooleanRef finished;
    final PlayerActivity activity;
    final Function0 onDone;

    public AdOverlayDismissAction(kotlin.jvm.internal.Ref.BooleanRef finished, PlayerActivity activity, Function0 onDone) {
        super(0); this.finished = finished; this.activity = activity; this.onDone = onDone;
    }

    @Override
    public Object invoke() {
        dismiss();
        return Unit.INSTANCE;
    }

    public final void dismiss() {
        // Guard against repeat calls. The flag is set before stopping playback, so even a failed
        // stop counts as dismissed.
        if (finished.element) return;
        finished.element = true;
        // Everything here is caught, including the unset-property exception, so an unassigned or
        // failing overlay video never stops the overlay from being hidden.
        try { VideoView vv = activity.adOverlayVideo; if (vv == null) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adOverlayVideo"); throw null; } vv.stopPlayback(); } catch (Throwable ignored) {}
        // This check is outside the try, so an unassigned adOverlay throws here and onDone is
        // never invoked.
        View overlay = activity.adOverlay; if (overlay == null) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adOverlay"); throw null; }
        overlay.setVisibility(View.GONE);
        onDone.invoke();
    }
}
