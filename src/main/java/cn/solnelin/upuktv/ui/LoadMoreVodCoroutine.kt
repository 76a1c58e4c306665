package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the next non-empty page of cards for the current tab and appends it; any failure is
 * swallowed, and loadingMore is always cleared afterwards.
 */
internal suspend fun MainActivity.loadMoreVodCoroutine() {
    try {
        var list: List<CardItem> = emptyList() ; var np = page
        var skip = 0
        // skip up to 3 empty pages until one has content or the last page is reached
        while (skip < 3 && np < pages) {
            np++
            val r = if (!freeMode) UpukApiClient.getVodListPaged(MainActivity.TABS[curTab].type ?: "", MainActivity.TABS[curTab].let { it.cate ?: if (it.type == null) "نورمال" else "" }, np, MainActivity.TABS[curTab].free, curArea)
                    else UpukApiClient.getVodListPaged("", "", np, true, curArea)
            // Page count and total are refreshed from every response, so the loop bound can shrink
            // mid-scan.
            pages = r.pages; total = r.total
            val c = r.list.map { cardFor(it) }
            if (c.isNotEmpty()) { list = c; break }
            skip++
        }
        // page advances past every page scanned, so three empty pages in a row are not rescanned
        // by the next call.
        page = np
        if (list.isNotEmpty()) {
            withContext(Dispatchers.Main) { addRecyclerItems(list) }
        }
    } catch (e: Throwable) {}
    // Reset outside the try so a thrown fetch cannot leave loading stuck on.
    loadingMore = false
    withContext(Dispatchers.Main) { finishLoadMore(this@loadMoreVodCoroutine) }
}

// Grid height and pager after an append, as loadMore does.
private fun finishLoadMore(a: MainActivity) { a.recycler.post(MainActivityTask(a, 0)); a.paintPager() }
