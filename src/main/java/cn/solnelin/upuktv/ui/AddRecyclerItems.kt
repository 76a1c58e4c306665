/*
 * Appends cards to the main recycler, and does nothing when its adapter is not a PosterAdapter.
 */
package cn.solnelin.upuktv.ui

internal fun MainActivity.addRecyclerItems(got: List<CardItem>) {
    (recycler.adapter as? PosterAdapter)?.addItems(got)
}
