/*
 * A Runnable that runs one PlayerActivity step chosen by classId. 0 adjusts the size after a
 * toggle, 1 hides the controls and 2 starts playback through PlaybackStartAction. Any other value
 * dispatches completion through CompletionCallback.
 */
package cn.solnelin.upuktv.ui;

public final class PlayerActivityTask implements Runnable {
    public final int classId;
    public final PlayerActivity activity;

    public PlayerActivityTask(PlayerActivity playerActivity, int i) {
        this.classId = i;
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                PlayerActivity.adjustSizeAfterToggle(this.activity);
                return;
            case 1:
                PlayerActivity.hideControls(this.activity);
                return;
            case 2:
                PlaybackStartAction.startPlayback(this.activity);
                return;
            // Every id above 2, or below 0, is treated as completion.
            default:
                CompletionCallback.dispatchCompletion(this.activity);
                return;
        }
    }
}
