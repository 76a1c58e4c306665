/*
 * Hides the member screen's progress indicator when auto-registration throws.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun MemberActivity.hideMemberProgressOnError() {
    progress.visibility = View.GONE
}
