/*
 * Hides the progress indicator, refreshes the screen, then runs the optional callback.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun MemberActivity.refreshThen(after: (() -> Unit)?) {
    progress.visibility = View.GONE
    refresh()
    after?.invoke()
}
