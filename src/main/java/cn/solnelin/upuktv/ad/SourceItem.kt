package cn.solnelin.upuktv.ad

/** 放映源元数据。 */
data class SourceItem(
    val id: Int,
    val name: String,
    val vipOnly: Boolean,
    val locked: Boolean,
)
