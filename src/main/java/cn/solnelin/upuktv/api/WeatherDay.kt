package cn.solnelin.upuktv.api

/**
 * Holds one forecast day: date, wk, high, low, icon, text and pop.
 */
data class WeatherDay(
  val date: String, val wk: String, val max: Int, val min: Int, val icon: String, val text: String, val pop: Int,
)
