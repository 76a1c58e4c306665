package cn.solnelin.upuktv.ui

/**
 * Pairs a coin count with a number of days and a display name.
 * As a data class, equality compares coins, days and name together.
 */
data class CoinOption(val coins: Int, val days: Int, val name: String)
