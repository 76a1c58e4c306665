/*
 * Loads the video detail, resets the player to its first source, and applies the detail on the
 * main thread. It then plays the requested episode. If any of this fails, playback still starts,
 * and only cancellation is rethrown.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 内容播放. */
suspend fun PlayerActivity.playVod(id: String, epIndex: Int) {
    try {
        val detail = UpukApiClient.getVodDetail(id)
        sources = detail.sources
        curSrc = 0
        episodes = detail.sources.firstOrNull()?.episodes ?: emptyList()
        // Never less than 1, so an empty episode list still counts as one episode.
        totalEps = if (episodes.size >= 1) episodes.size else 1
        withContext(Dispatchers.Main) { ApplyDetailCoroutine(this@playVod, detail).apply() }
        playEpisode(id, epIndex)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // 详情失败也继续播放
        playEpisode(id, epIndex)
    }
}
