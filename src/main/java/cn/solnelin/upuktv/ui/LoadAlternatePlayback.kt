/*
 * Asks the API for an alternate playback of the current episode and opens the web player on the
 * main thread when a wxv address comes back.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerActivity.loadAlternatePlayback(msg: String) {
    try {
        val b = UpukApiClient.getPlayAlt(vodId!!, ep)
        val wxv = b.wxv
        if (wxv != null) {
            withContext(Dispatchers.Main) { openWebPlayer(wxv, ep) }
            // Returning here keeps the locked prompt below from also showing.
            return
        }
    } catch (e: Throwable) {
        // 出错同样落到下方的上锁提示
    }
    withContext(Dispatchers.Main) { showLocked(msg) }
}
