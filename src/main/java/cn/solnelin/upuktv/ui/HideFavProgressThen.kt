/*
 * Hides the favourites progress view first, then runs the optional callback if one was given.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun FavActivity.hideFavProgressThen(after: (() -> Unit)?) {
    progress.visibility = View.GONE
    after?.invoke()
}
