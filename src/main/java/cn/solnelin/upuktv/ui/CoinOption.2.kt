package cn.solnelin.upuktv.ui

/**
 * Pairs a coin count with a number of days and a display name.
 */
data class CoinOption(val coins: Int, val days: Int, val name: String)
