/*
 * Holds four fixed values and a mutable shown flag that starts false.
 */
package cn.solnelin.upuktv.ui

data class MidState(
    val time: Int,
    val url: String,
    val duration: Int,
    val link: String,
    var shown: Boolean = false,
)
