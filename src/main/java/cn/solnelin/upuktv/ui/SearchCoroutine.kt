/*
 * Searches by keyword, maps each result to a card through toCard and paints them. Cancellation is
 * rethrown; any other failure, including in toCard, paints an empty list.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.CancellationException

/** SearchActivity.kt ئىچىدىن ئايرىلدى — خىزمەت: ئىزدەش ۋە پىششىقلاش كۆرۈنۈشكە باغلاش */
class SearchCoroutine(private val kw: String, private val activity: SearchActivity) {
    suspend fun run() {
        try {
            val cards = UpukApiClient.search(kw).map { activity.toCard(it) }
            activity.paint(cards)
        } catch (t: Throwable) { if (t is CancellationException) throw t; activity.paint(emptyList()) }
    }
}
