/*
 * Self-rescheduling countdown that starts auto-advance to the next item on a PlayerActivity. Each
 * run decrements the shared counter. At zero or below it clears the activity's autoNextHandler,
 * calls next() and stops. Otherwise it can update the status text and posts itself again one
 * second later on the given handler.
 */
package cn.solnelin.upuktv.ui;

import android.os.Handler;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AutoNextCountdownTask implements Runnable {
    /**
     * Shared mutable counter, so the code that creates the task and the task itself see the same
     * remaining count.
     */
    final Ref.IntRef left;
    final PlayerActivity activity;
    final boolean tip;
    final Handler handler;

    public AutoNextCountdownTask(Ref.IntRef left, PlayerActivity playerActivity, boolean tip, Handler handler) {
        this.left = left;
        this.activity = playerActivity;
        this.tip = tip;
        this.handler = handler;
    }

    @Override
    public void run() {
        Ref.IntRef counter = this.left;
        int remaining = counter.element - 1;
        counter.element = remaining;
        // Starting from 3, the runs leave 2, then 1, and the third run reaches 0 and advances.
        // Starting from 1 or less advances on the first run.
        if (remaining <= 0) {
            // The handler reference is cleared before next() is called, and nothing is reposted,
            // so the countdown ends here.
            this.activity.autoNextHandler = null;
            this.activity.next();
            return;
        }
        if (this.tip) {
            TextView textView = this.activity.tvStatus;
            // An unset tvStatus throws UninitializedPropertyAccessException instead of failing
            // later with a plain null pointer.
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                throw null;
            }
            // The text uses the already decremented count followed by a fixed message string.
            textView.setText("\u23ed " + this.left.element
                    + " \u0633\u06d0\u0643\u06c7\u0646\u062a\u062a\u0649\u0646 \u0643\u06d0\u064a\u0649\u0646 \u0643\u06d0\u064a\u0649\u0646\u0643\u0649 \u0642\u0649\u0633\u0649\u0645 \u0626\u06c6\u0632\u0644\u06c8\u0643\u0649\u062f\u0649\u0646 \u0642\u0648\u064a\u06c7\u0644\u0649\u062f\u06c7\u2026");
        }
        this.handler.postDelayed(this, 1000L);
    }
}
