package cn.solnelin.upuktv.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.res.StringRes;
import i1.j_2;
import functional.a_2;

public final class AdCountdownTimer2 extends CountDownTimer {
    final PlayerActivity activity;
    final a_2 finishAd;

    public AdCountdownTimer2(PlayerActivity playerActivity, a_2 finishAd, long j) {
        // Ticks once per second for j milliseconds, then runs finishAd.
        super(j, 1000L);
        this.activity = playerActivity;
        this.finishAd = finishAd;
    }

    @Override
    public void onTick(long j) {
        TextView textView = this.activity.adOverlayCount;
        if (textView == null) {
            j_2.c0("adOverlayCount");
            throw null;
        }
        // Adds one so the display ends at 1, not 0. Example: 4,200 ms left gives 4 + 1 = 5.
        textView.setText(this.activity.getString(StringRes.ad_count, Integer.valueOf(((int) (j / 1000)) + 1)));
    }

    @Override
    public void onFinish() {
        this.finishAd.invoke();
    }
}
