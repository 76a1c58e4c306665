/*
 * Collapses the main screen's notice bar so it takes no layout space.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun MainActivity.hideNoticeBar() { noticeBar.visibility = View.GONE }
