package cn.solnelin.upuktv.ui

import android.view.View
import cn.solnelin.upuktv.util.FavStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows favorites in order: all VOD items first, then live channels; any failure fetching VOD
 * leaves only the live channels.
 */
internal suspend fun FavActivity.loadFavorites() {
    val vodItems: List<VodItem> = try {
        withContext(Dispatchers.IO) { SiteConfig.getFavoritesData()?.asVodList().orEmpty() }
    } catch (e: Throwable) { emptyList() }
    val liveChannels = FavStore.load(this)
    withContext(Dispatchers.Main) {
        // The activity may be gone by the time IO finishes; touching its views then is skipped.
        if (isDestroyed) return@withContext
        adapter.setData(buildList { vodItems.forEach { add(FavEntry.Vod(it)) }; liveChannels.forEach { add(FavEntry.Live(it)) } })
        progress.visibility = View.GONE
        // The empty text appears only when both sources yielded nothing.
        if (adapter.currentList.isEmpty()) emptyText.visibility = View.VISIBLE
    }
}
