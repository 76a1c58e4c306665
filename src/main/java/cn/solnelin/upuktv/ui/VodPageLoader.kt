package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.ApiClient

internal suspend fun MainActivity.loadVodPage(tab: VodTab) {
    try {
        var result = ApiClient.getVodListPaged(tab.type ?: "", tab.cate ?: "", page, tab.free, curArea)
        // Zero means no non-empty page has been seen yet.
        var lastNonEmpty = if (result.list.isNotEmpty()) page else 0
        var loadStep = 0
        // Skip forward past empty pages, at most 15 extra requests
        while (result.list.isEmpty() && page < result.pages && loadStep++ < 15) { page++
            result = ApiClient.getVodListPaged(tab.type ?: "", tab.cate ?: "", page, tab.free, curArea)
            if (result.list.isNotEmpty()) lastNonEmpty = page
        }
        // If skipping ended on an empty page, fall back to the last page that had items, e.g. page
        // 3 after ending on 5.
        if (result.list.isEmpty() && lastNonEmpty > 0 && lastNonEmpty != page) { page = lastNonEmpty
            result = ApiClient.getVodListPaged(tab.type ?: "", tab.cate ?: "", page, tab.free, curArea)
        }
        pages = result.pages; total = result.total
        showItems(result.list.map { item -> cardFor(item) })
    } catch (e: Throwable) {
        showError()
    }
}
