package cn.solnelin.upuktv.ui

/**
 * Tab definition with an optional content type and category.
 */
data class TabDef(
    val title: String,
    val type:  String? = null,
    val cate:  String? = null,
    val free:  Boolean = false,
    val live:  Boolean = false
)
