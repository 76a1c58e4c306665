/*
 * Hides the member screen's progress view with GONE, so it also frees its layout space.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun MemberActivity.hideMemberProgress() {
    progress.visibility = View.GONE
}
