package cn.solnelin.upuktv.api

/** 播放地址结果 */
data class PlayResult(
    val url: String,
    val altUrl: String = "",
    val title: String?,
    val code: Int,
    val msg: String?,
    val needLogin: Boolean,
    val needVip: Boolean = false,
    val mode: String = ""
)
