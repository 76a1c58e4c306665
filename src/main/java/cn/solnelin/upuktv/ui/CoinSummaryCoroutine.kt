/*
 * Fetches the coin summary on the caller's dispatcher and paints it on Main. Any Throwable from
 * the fetch or the paint ends the call with nothing shown.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadCoinSummary(activity: FavActivity) {
    try {
        val obj = UpukApiClient.getCoinSummary()
        withContext(Dispatchers.Main) {
            activity.paintCoins(obj)
        }
    } catch (e: Throwable) {
        // 加载失败时忽略
    
}
}
