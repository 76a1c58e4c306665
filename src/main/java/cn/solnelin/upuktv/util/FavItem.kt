/*
 * Data record of vodId, title, nullable pic and ts, compared by value.
 */
package cn.solnelin.upuktv.util

data class FavItem(val vodId: String, val title: String, val pic: String?, val ts: Long)
