package cn.solnelin.upuktv.ui;

import android.view.View;
import android.widget.VideoView;

import m1.h_2;
import functional.a_2;
import w1.f_2;

public final class AdOverlayDismissAction extends f_2 implements a_2 {
    final w1.j_2 finished;
    final PlayerActivity activity;
    final a_2 onDone;

    public AdOverlayDismissAction(w1.j_2 finished, PlayerActivity activity, a_2 onDone) {
        super(0); this.finished = finished; this.activity = activity; this.onDone = onDone;
    }

    @Override
    public Object invoke() {
        dismiss();
        return h_2.a;
    }

    public final void dismiss() {
        // finished makes dismissal one-shot, so onDone runs at most once even when invoked
        // repeatedly.
        if (finished.c) return;
        finished.c = true;
        // Any error from stopping playback is swallowed, so the overlay is still hidden and onDone
        // still runs.
        try { VideoView vv = activity.adOverlayVideo; if (vv == null) { i1.j_2.c0("adOverlayVideo"); throw null; } vv.stopPlayback(); } catch (Throwable ignored) {}
        View overlay = activity.adOverlay; if (overlay == null) { i1.j_2.c0("adOverlay"); throw null; }
        overlay.setVisibility(View.GONE);
        onDone.invoke();
    }
}
