package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient

/** SearchActivity.kt ئىچىدىن ئايرىلدى — خىزمەت: ئىزدەش ۋە پىششىقلاش كۆرۈنۈشكە باغلاش */
class SearchCoroutine(private val kw: String, private val activity: SearchActivity) {
    suspend fun run() {
        try {
            // Any failure, network or mapping, paints an empty list instead of throwing.
            val cards = UpukApiClient.search(kw).map { activity.toCard(it) }
            activity.paint(cards)
        } catch (t: Throwable) { activity.paint(emptyList()) }
    }
}
