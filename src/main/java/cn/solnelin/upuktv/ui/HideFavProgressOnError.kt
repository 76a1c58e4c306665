/*
 * Removes the favourites progress view from layout when favCheckin's check-in fails.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun FavActivity.hideFavProgressOnError() { progress.visibility = View.GONE }
