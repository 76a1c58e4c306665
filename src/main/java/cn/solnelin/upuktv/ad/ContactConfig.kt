/*
 * Immutable contact settings whose custom toString labels itself ContactCfg.
 */
package cn.solnelin.upuktv.ad

/** 联系方式配置。 */
data class ContactConfig(
    val enabled: Boolean,
    val title: String,
    val tip: String,
    val wxId: String,
    val wxQr: String,
    val wecomUrl: String,
    val wecomName: String,
    val note: String,
) {
    /**
     * Overrides the data-class default, printing all eight fields in declaration order.
     */
    override fun toString(): String =
        "ContactCfg(enabled=$enabled, title=$title, tip=$tip, wxId=$wxId, wxQr=$wxQr, wecomUrl=$wecomUrl, wecomName=$wecomName, note=$note)"
}
