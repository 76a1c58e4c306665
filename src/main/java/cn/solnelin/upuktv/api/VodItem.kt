package cn.solnelin.upuktv.api

/** 影片基础信息 */
data class VodItem(
    val vodId: String,
    val name: String,
    val pic: String,
    val remarks: String?,
    val cat: String?,
    val srcName: String?,
    val isVip: Int,
    val badge: String?
)
