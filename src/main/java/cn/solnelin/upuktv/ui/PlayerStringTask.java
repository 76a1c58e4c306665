/*
 * A Runnable carrying one string into a PlayerActivity step. classId 0 passes it to
 * actuallyPlayOnUi, and any other value passes it to PlaybackErrorCallback.dispatchPlayError.
 */
package cn.solnelin.upuktv.ui;

public final class PlayerStringTask implements Runnable {
    public final int classId;
    public final PlayerActivity activity;
    /**
     * Fixed at construction, so the string is captured at the moment the task is created.
     */
    public final String text;

    public PlayerStringTask(PlayerActivity playerActivity, String str, int i) {
        this.classId = i;
        this.activity = playerActivity;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                PlayerActivity.actuallyPlayOnUi(this.activity, this.text);
                return;
            default:
                PlaybackErrorCallback.dispatchPlayError(this.activity, this.text);
                return;
        }
    }
}
