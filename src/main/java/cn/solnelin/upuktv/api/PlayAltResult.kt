package cn.solnelin.upuktv.api

/** 备用播放地址的结果。 */
data class PlayAltResult(val ok: Boolean, val wxv: String? = null, val url: String? = null, val needVip: Boolean = false, val access: String = "", val msg: String? = null)
