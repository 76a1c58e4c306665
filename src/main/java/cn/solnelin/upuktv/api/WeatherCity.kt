package cn.solnelin.upuktv.api

/**
 * Pairs a city name and kw value with latitude and longitude.
 */
data class WeatherCity(val name: String, val kw: String, val lat: Double, val lon: Double)
