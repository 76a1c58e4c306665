package cn.solnelin.upuktv.util

/**
 * 观看历史条目。
 * 点播记 vodId + pos（续播位置）+ ep（已选集）；直播记 liveUrl。
 */
data class HistItem(
    val title: String, val pic: String?,
    val vodId: String?,        // 点播
    val liveUrl: String?,      // 直播
    val ts: Long,
    val pos: Long = 0,         // 点播续播位置
    val ep: Int = 0,           // 已选集下标
) {
    /**
     * An empty liveUrl counts as not live, so on-demand entries stored with "" stay non-live.
     */
    val isLive: Boolean get() = !liveUrl.isNullOrEmpty()
}
