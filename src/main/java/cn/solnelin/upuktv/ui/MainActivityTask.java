/*
 * A Runnable that calls one of two MainActivity static methods chosen by classId. 0 runs
 * fixGridHeightLater, and any other value runs focusFirstArea.
 */
package cn.solnelin.upuktv.ui;

public final class MainActivityTask implements Runnable {
    public final int classId;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.classId = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                MainActivity.fixGridHeightLater(this.activity);
                return;
            // Every id other than 0 lands here, including negative ones.
            default:
                MainActivity.focusFirstArea(this.activity);
                return;
        }
    }
}
