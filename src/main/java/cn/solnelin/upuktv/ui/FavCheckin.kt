package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FavActivity.favCheckin() {
    // check in; on failure only the progress view is hidden
    try {
        // checkin runs in the caller's context, and only the UI update switches to Main.
        val j = UpukApiClient.checkin()
        // The result view is painted on the main thread.
        withContext(Dispatchers.Main) { showCheckinResult(j) }
    } catch (e: Throwable) { withContext(Dispatchers.Main) { hideFavProgressOnError() } }
}
