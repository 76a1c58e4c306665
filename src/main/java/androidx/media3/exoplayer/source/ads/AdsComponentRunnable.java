package androidx.media3.exoplayer.source.ads;

public final class AdsComponentRunnable implements Runnable {
    public final AdsMediaSource.ComponentListener listener;
    public final AdsMediaSource source;
    public final int kind;

    public AdsComponentRunnable(AdsMediaSource adsMediaSource, AdsMediaSource.ComponentListener componentListener, int kind) {
        this.kind = kind;
        this.source = adsMediaSource;
        this.listener = componentListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 passes the stored source and listener to b; any other kind passes them to c. Both
        // fields are fixed at construction.
        switch (this.kind) {
            case 0:
                AdsMediaSource.b(this.source, this.listener);
                return;
            default:
                AdsMediaSource.c(this.source, this.listener);
                return;
        }
    }
}
