/*
 * Holds one poster card's display data plus its click and optional favorite callbacks.
 */
package cn.solnelin.upuktv.ui

data class CardItem(
    val title: String,
    val pic: String?,
    val remarks: String? = null,
    val vip: Int? = null,
    val vodId: String? = null,
    val fav: Boolean = false,
    val onClick: () -> Unit,
    val onFav: (() -> Unit)? = null
)
