/*
 * Fetches the coin summary, then switches to the main thread to pass it to paintCoinsTask.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MemberActivity.memberCoinSummary() {
    try {
                val data = UpukApiClient.getCoinSummary()
                withContext(Dispatchers.Main) { paintCoinsTask(data) }
            } catch (_: Throwable) { }
}
