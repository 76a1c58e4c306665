/*
 * Holds ad and playback settings: splash, pre-roll and mid-roll media with durations and skip
 * flags, watermark, slide ads, contact, trial and free-install periods, and auto-next behaviour.
 */
package cn.solnelin.upuktv.ad

data class AdConfig(
    val splashEnabled: Boolean, val splashVideo: String, val splashSeconds: Int,
    val preEnabled: Boolean, val preVideo: String, val preImage: String, val preSeconds: Int, val preSkippable: Boolean,
    val midEnabled: Boolean, val midVideo: String, val midDuration: Int, val midSkippable: Boolean,
    val watermark: WatermarkConfig,
    val slides: List<SlideAd>,
    val contact: ContactConfig,
    val trialDays: Int, val installFreeHours: Int, val autoNext: Boolean, val autoNextSeconds: Int, val autoNextTip: Boolean,
) {
    /**
     * An empty companion, so extension functions can be declared on AdConfig.Companion.
     */
    companion object
}
