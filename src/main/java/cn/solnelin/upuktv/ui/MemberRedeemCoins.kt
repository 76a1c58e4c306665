/*
 * Asks the server to redeem coins, then passes the reply to the result handler on the main thread.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MemberActivity.memberRedeemCoins(coins: Int) {
    try {
        val r = UpukApiClient.coinRedeem(coins)
        withContext(Dispatchers.Main) { showRedeemResult(r, coins) }
    } catch (e: Throwable) {
        // On any failure, only the progress indicator is hidden; no message is shown.
        withContext(Dispatchers.Main) { hideProgress() }
    }
}
