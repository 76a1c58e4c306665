package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.VodItem
import cn.solnelin.upuktv.util.FavStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows favorites in order: the server's VOD items first, then the local favourites; any failure
 * fetching VOD leaves only the local ones.
 */
internal suspend fun FavActivity.loadFavList() {
    val vodItems: List<VodItem> = try {
        FavoritesLoader().run()
    } catch (e: Throwable) { emptyList() }
    // This load runs on the caller's dispatcher before the switch to Main, so it happens even when
    // the VOD fetch failed.
    val liveChannels = FavStore.load(this)
    withContext(Dispatchers.Main) {
        // The activity may be gone by the time IO finishes; touching its views then is skipped.
        if (isDestroyed) return@withContext
        FavPaintTask(this@loadFavList, vodItems, liveChannels).run()
    }
}
