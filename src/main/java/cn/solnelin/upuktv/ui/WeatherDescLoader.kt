/*
 * Sets the activity's tvDesc to a fixed message, used by WeatherCitySearch when loading cities
 * fails.
 */
package cn.solnelin.upuktv.ui

class WeatherDescLoader(private val activity: WeatherActivity) {
    fun run() {
        activity.tvDesc.setText("\u0634\u06D5\u06BE\u06D5\u0631 \u062A\u0649\u0632\u0649\u0645\u0649\u0646\u0649 \u064A\u06C8\u0643\u0644\u0649\u064A\u06D5\u0644\u0645\u0649\u062F\u0649")
    }
}
