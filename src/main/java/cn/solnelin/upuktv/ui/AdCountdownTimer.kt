/*
 * Ticks each second, updating the splash ad countdown label, then calls goMain when done.
 */
package cn.solnelin.upuktv.ui

import android.os.CountDownTimer
import cn.solnelin.upuktv.R

class AdCountdownTimer(private val activity: SplashActivity, millis: Long) :
    CountDownTimer(millis, 1000) {
    override fun onTick(ms: Long) {
        // Rounds up, so 2500 ms left shows 3 and the label never shows 0.
        activity.adCountdown.text = activity.getString(R.string.ad_count, (ms / 1000).toInt() + 1)
    }

    override fun onFinish() = activity.goMain()
}
