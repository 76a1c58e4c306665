package cn.solnelin.upuktv.api

/** 视频详情 */
data class VodDetail(
    val vodId: String,
    val name: String?,
    val pic: String?,
    val sources: List<VodSource>
)
