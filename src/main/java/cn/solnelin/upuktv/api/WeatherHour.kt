package cn.solnelin.upuktv.api

/**
 * Holds one hourly forecast entry: t, temperature, icon and pop.
 */
data class WeatherHour(val t: String, val temp: Int, val icon: String, val pop: Int)
