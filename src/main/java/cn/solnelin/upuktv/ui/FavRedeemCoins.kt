package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 星币兑换：成功交给 UI 处理结果，失败隐藏进度。 */
suspend fun FavActivity.favRedeemCoins(coins: Int) {
    try {
        val r = UpukApiClient.coinRedeem(coins)
        // The requested coin count is passed along with the reply, so the result has the amount
        // that was asked for.
        withContext(Dispatchers.Main) { VipRedeemResult(this@favRedeemCoins, r, coins).show() }
    } catch (_: Throwable) {
        // Any failure only hides the progress; the redeem result is not handled.
        withContext(Dispatchers.Main) { hideFavProgress() }
    }
}
