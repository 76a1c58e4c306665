/*
 * Shows the notice bar with a prefixed text, or hides it when notices are disabled.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun MainActivity.updateNoticeBar(enabled: Boolean, text: String?) {
    // Both a true flag and non-null text are needed; either missing hides the bar.
    if (enabled && text != null) { noticeBar.text = "\uD83D\uDCE2 $text"
        noticeBar.visibility = View.VISIBLE
        noticeBar.isSelected = true
    } else { noticeBar.visibility = View.GONE }
}
