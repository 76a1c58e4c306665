/*
 * Immutable watermark settings; toString prints all four fields under the WatermarkCfg label.
 */
package cn.solnelin.upuktv.ad

/** 水印配置。 */
data class WatermarkConfig(
    val show: Boolean,
    val text: String,
    val url: String,
    val alpha: Double,
) {
    override fun toString(): String =
        "WatermarkCfg(show=$show, text=$text, url=$url, alpha=$alpha)"
}
