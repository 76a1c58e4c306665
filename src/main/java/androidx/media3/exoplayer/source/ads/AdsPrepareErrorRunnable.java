package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.IOException;

import events.AdsLoaderEvent;

public final class AdsPrepareErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public AdsPrepareErrorRunnable(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 expects an AdPrepareListener, a MediaPeriodId and an IOException. Any other kind
        // expects a ServerSideAdInsertionMediaSource, an AdsLoaderEvent and a Timeline. Types are
        // checked only by these casts.
        switch (this.kind) {
            case 0:
                AdsMediaSource.AdPrepareListener.b((AdsMediaSource.AdPrepareListener) this.target, (MediaSource.MediaPeriodId) this.firstArg, (IOException) this.secondArg);
                return;
            default:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.target, (AdsLoaderEvent) this.firstArg, (Timeline) this.secondArg);
                return;
        }
    }
}
