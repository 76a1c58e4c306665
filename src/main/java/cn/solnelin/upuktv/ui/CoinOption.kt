package cn.solnelin.upuktv.ui

/**
 * As a data class, equality compares coins, days and name together.
 */
data class CoinOption(val coins: Int, val days: Int, val name: String)
