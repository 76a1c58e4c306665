/*
 * Current conditions as numbers and display strings, built by WeatherLoader from the now object.
 */
package cn.solnelin.upuktv.api

data class WeatherNow(
    val temp: Int,
    val feels: Int,
    val humidity: Int,
    val wind: String,
    val text: String,
    val icon: String,
)
