/*
 * Loads the configuration off the main thread and shows or hides the notice bar from it.
 */
package cn.solnelin.upuktv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.loadNotice() {
    try {
        val config = withContext(Dispatchers.IO) { loadConfig() }
        val enabled = config.optBoolean("notice_enabled", false)
        // An empty notice_text becomes null, so the bar stays hidden even when notices are
        // enabled.
        val text = config.optString("notice_text", "").ifEmpty { null }
        withContext(Dispatchers.Main) { updateNoticeBar(enabled, text) }
    } catch (e: Throwable) {
        // Any failure to load or parse the configuration hides the bar.
        withContext(Dispatchers.Main) { hideNoticeBar() }
    }
}
