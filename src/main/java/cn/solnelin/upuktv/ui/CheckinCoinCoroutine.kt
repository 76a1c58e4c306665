package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerActivity.checkinCoinCoroutine() {
    // a toast is shown only when the server reports coins gained; errors are ignored
    try {
        val j = UpukApiClient.coinWatch()
        // A missing "got" field counts as zero, so no toast appears.
        val got = j.optInt("got", 0)
        if (got > 0) withContext(Dispatchers.Main) { showCoinToast(got) }
    } catch (e: Throwable) {}
}
