/*
 * Counts down the ad overlay in one-second ticks, showing the seconds left on the overlay label.
 * It runs finishAd when the whole duration has elapsed.
 */
package cn.solnelin.upuktv.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.res.StringRes;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class PlayerAdCountdownTimer extends CountDownTimer {
    final PlayerActivity activity;
    final Function0 finishAd;

    public PlayerAdCountdownTimer(PlayerActivity playerActivity, Function0 finishAd, long j) {
        // j is the total duration and 1000 ms is the tick interval, both in milliseconds.
        super(j, 1000L);
        this.activity = playerActivity;
        this.finishAd = finishAd;
    }

    @Override
    public void onTick(long j) {
        TextView textView = this.activity.adOverlayCount;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adOverlayCount");
            throw null;
        }
        // The remaining milliseconds are integer-divided by 1000, then 1 is added. So 4300 shows 5
        // and 999 shows 1, and the label never reads 0.
        textView.setText(this.activity.getString(StringRes.ad_count, Integer.valueOf(((int) (j / 1000)) + 1)));
    }

    @Override
    public void onFinish() {
        // The finish callback decides what happens next, and the timer itself does nothing more.
        this.finishAd.invoke();
    }
}
