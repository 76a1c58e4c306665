package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.exoplayer.source.MediaSource;

public final class AdsListenerRunnable implements Runnable {
    public final Object listener;
    public final int kind;
    public final Object argument;

    public AdsListenerRunnable(Object listener, int kind, Object argument) {
        this.kind = kind;
        this.listener = listener;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 needs an AdPrepareListener and a MediaPeriodId, and any other kind needs a
        // ComponentListener and an AdPlaybackState. A mismatch fails only when run executes.
        switch (this.kind) {
            case 0:
                AdsMediaSource.AdPrepareListener.a((AdsMediaSource.AdPrepareListener) this.listener, (MediaSource.MediaPeriodId) this.argument);
                return;
            default:
                AdsMediaSource.ComponentListener.a((AdsMediaSource.ComponentListener) this.listener, (AdPlaybackState) this.argument);
                return;
        }
    }
}
