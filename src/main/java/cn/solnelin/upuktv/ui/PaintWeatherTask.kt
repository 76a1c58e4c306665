/*
 * Passes the weather info straight to the weather screen's paint method.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.WeatherInfo

internal fun WeatherActivity.paintWeatherTask(w: WeatherInfo) {
    paint(w)
}
