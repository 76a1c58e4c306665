/*
 * Resolves what to play for one episode. It trys url, then altUrl, then a separate alternate
 * lookup, and passes every candidate to resolvePlayback on the main thread.
 */
package cn.solnelin.upuktv.ui

import app.res.PlayUrlResolver
import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.util.ProgressStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 播放当前集：读续播进度，取播放地址后交给主线程处理；出错则显示提示 */
private suspend fun PlayerActivity.playerLoadEpisode(id: String, ep: Int) {
    try {
        val resume = ProgressStore.get(this, id, ep)   // 续播：读本剧该集上次进度
        // Saved positions of 30,000 or less are ignored and resumePos keeps its prior value; for
        // example, 25,000 does not resume but 45,000 does.
        if (resume > 30_000) resumePos = resume
        val r = UpukApiClient.getPlay(id, ep)
        // 主接口给了直链就直接播，否则试备用地址
        var mainUrl = PlayUrlResolver.playUrl(r.url)
        if (mainUrl.isEmpty()) mainUrl = PlayUrlResolver.playUrl(r.altUrl)
        // 仍无地址时取第三方（WXV）兜底，失败则忽略
        val alt = if (mainUrl.isEmpty()) {
            // runCatching keeps a failure here out of the outer catch, so playback still resolves
            // with null alternate fields.
            runCatching { UpukApiClient.getPlayAlt(id, ep) }.getOrNull()
        } else null
        withContext(Dispatchers.Main) {
            // A missing needVip counts as false.
            resolvePlayback(r, alt?.wxv, alt?.url, mainUrl, alt?.needVip == true)
        }
    } catch (_: Throwable) {
        // Reached only when reading progress or getPlay fails.
        withContext(Dispatchers.Main) { showNoUrlToast() }
    }
}
