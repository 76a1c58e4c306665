package androidx.media3.exoplayer.scheduler;

public final class NetworkCallbackRunnable implements Runnable {
    public final RequirementsWatcher.NetworkCallback callback;
    public final int kind;

    public NetworkCallbackRunnable(RequirementsWatcher.NetworkCallback networkCallback, int kind) {
        this.kind = kind;
        this.callback = networkCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls b on the stored callback; every other value of kind calls a.
        switch (this.kind) {
            case 0:
                RequirementsWatcher.NetworkCallback.b(this.callback);
                return;
            default:
                RequirementsWatcher.NetworkCallback.a(this.callback);
                return;
        }
    }
}
