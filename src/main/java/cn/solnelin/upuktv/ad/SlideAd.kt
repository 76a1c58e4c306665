package cn.solnelin.upuktv.ad

/** 轮播广告。 */
data class SlideAd(
    val title: String,
    val image: String,
    val target: String,
)
