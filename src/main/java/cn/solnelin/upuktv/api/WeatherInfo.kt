/*
 * Holds one parsed weather response: summary strings, current conditions, and hourly and daily
 * forecasts.
 */
package cn.solnelin.upuktv.api

data class WeatherInfo(
    val city: String,
    val temp: String,
    val text: String,
    val icon: String,
    val now: WeatherNow,
    val hours: List<WeatherHour>,
    val days: List<WeatherDay>,
    val updated: String,
)
