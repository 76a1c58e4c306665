package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.ApiClient
import cn.solnelin.upuktv.util.FavStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 后台同步服务端收藏 → 给卡片打收藏角标 */
private suspend fun MainActivity.syncFavorites() {
    try {
        // Server and local failures are ignored separately, so either source alone still marks
        // favorites.
        favIds.addAll(withContext(Dispatchers.IO) { ApiClient.getFav() }.map { it.vodId })
    } catch (_: Throwable) {}
    try { favIds.addAll(FavStore.load(this).map { it.vodId }) } catch (_: Throwable) {}
    // 给已在列表里的卡片打收藏角标（仅点播）
    val a = recycler.adapter as? PosterAdapter ?: return
    var i = 0
    for (c in a.items) {
        // Items are replaced by index with a copy, because fav is a val.
        if (c.vodId != null && !c.fav && favIds.contains(c.vodId)) a.items[i] = c.copy(fav = true)
        i++
    }
    a.notifyDataSetChanged()
}
