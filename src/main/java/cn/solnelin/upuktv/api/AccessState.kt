package cn.solnelin.upuktv.api

/** 访问 / 锁定状态。 */
data class AccessState(
    val mode: String,
    val ok: Boolean,
    val msg: String?,
    val lockMode: String,
    val trialDays: Int,
    val trialDailyLimit: Int,
    val installFreeLeft: Int,
    val installFreeHours: Int,
    val installFreeText: String = ""
)
