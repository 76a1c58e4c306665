package cn.solnelin.upuktv.api

/** 影片列表 */
data class VodPage(
    val list: List<VodItem>,
    val page: Int,
    val pages: Int,
    val total: Int
)
