package cn.solnelin.upuktv.ui

import android.view.View

/**
 * Turns the weather screen's loading state into a fixed error message.
 */
internal fun WeatherActivity.showWeatherError() {
    // Progress is hidden first, so only the message stays on screen.
    progress.visibility = View.GONE
    tvDesc.text = "\u06be\u0627\u06cb\u0627\u0631\u0627\u064a\u0649\u0646\u0649 \u064a\u06c8\u0643\u0644\u0649\u064a\u06d5\u0644\u0645\u0649\u062f\u0649 \u2014 \u062a\u0648\u0631\u0646\u0649 \u062a\u06d5\u0643\u0634\u06c8\u0631\u06c8\u06ad"
    tvDesc.visibility = View.VISIBLE
}
