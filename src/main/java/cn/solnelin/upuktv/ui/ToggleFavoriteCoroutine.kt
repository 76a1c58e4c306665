/*
 * Sends a favorite toggle to the server on the IO dispatcher. It then updates favIds, FavStore and
 * each adapter row with a matching vodId, and shows a toast. The local update follows nowFav
 * whatever the server returns, so a failed sync still changes local state.
 */
package cn.solnelin.upuktv.ui

import android.widget.Toast
import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.util.FavStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 切换收藏：后台同步 + 更新本地 + toast。[nowFav]=true 表示要收藏。 */
suspend fun MainActivity.toggleFavorite(nowFav: Boolean, vid: String, name: String, pic: String) {
    try {
        // 后台线程做收藏同步
        withContext(Dispatchers.IO) { UpukApiClient.favToggle(vid, name, pic) }
    } catch (_: Throwable) { /* 同步失败不影响本地显示 */ }

    // 更新本地收藏集合 + adapter
    if (nowFav) favIds.add(vid) else favIds.remove(vid)
    // FavStore errors are swallowed; favIds and the list keep nowFav.
    try { FavStore.toggle(this, vid, name, pic) } catch (_: Throwable) {}
    (recycler.adapter as? PosterAdapter)?.let { ad ->
        ad.items.forEachIndexed { i, it ->
            if (it.vodId == vid) { ad.items[i] = it.copy(fav = nowFav); ad.notifyItemChanged(i) }
        }
    }
    Toast.makeText(this, if (nowFav) "⭐ ساقلانمىلارغا قوشۇلدى" else "ساقلانمىلاردىن چىقىرىلدى", Toast.LENGTH_SHORT).show()
}
