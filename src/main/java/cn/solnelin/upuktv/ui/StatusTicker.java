/*
 * Runnable that refreshes the status display and then reposts itself on clockHandler one second
 * later, repeating until it is removed.
 */
package cn.solnelin.upuktv.ui;

public final class StatusTicker implements Runnable {
    final MainActivity activity;

    public StatusTicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateStatus();
        activity.clockHandler.postDelayed(this, 1000L);
    }
}
