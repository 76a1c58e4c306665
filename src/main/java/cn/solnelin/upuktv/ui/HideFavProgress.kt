/*
 * Hides the favourites progress view with GONE, so it also stops taking layout space.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun FavActivity.hideFavProgress() {
    progress.visibility = View.GONE
}
