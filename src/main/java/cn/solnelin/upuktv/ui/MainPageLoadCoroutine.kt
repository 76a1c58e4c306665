package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.CancellationException

/** Loads the current page of the listing and shows it, or the error state on failure. */
suspend fun MainActivity.mainPageLoadCoroutine() {
        try {
            var data   = UpukApiClient.getVodListPaged("", "", page, true, curArea)
            // okPage stays 0 while no page with items has been seen.
            var okPage = if (data.list.isNotEmpty()) page else 0
            // If this page is empty, walk forward (at most 15 pages) to a page
            // that has items.
            var guard = 0
            // Stops at the last page or after 15 extra requests, so a long run of empty pages
            // cannot loop forever.
            while (data.list.isEmpty() && page < data.pages && guard < 15) {
                page += 1
                data = UpukApiClient.getVodListPaged("", "", page, true, curArea)
                if (data.list.isNotEmpty()) okPage = page
                guard += 1
            }
            // Still empty after retrying: land on the last known-good page.
            if (data.list.isEmpty() && okPage > 0 && okPage != page) {
                page = okPage
                data = UpukApiClient.getVodListPaged("", "", page, true, curArea)
            }
            // pages and total come from the final response, so they match the page actually shown.
            pages = data.pages
            total = data.total
            val items = data.list.toMutableList<Any>()
            // Each entry is replaced in place, so the cards keep the order and count of data.list.
            for (i in items.indices) items[i] = cardFor(data.list[i])
            showItems(items.filterIsInstance<CardItem>())
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            showError()
        }
}
