package cn.solnelin.upuktv.ui

/**
 * Does nothing when the adapter is missing or is not a PosterAdapter.
 */
private fun MainActivity.addRecyclerItems(got: List<PosterItem>) {
    (recycler.adapter as? PosterAdapter)?.addItems(got)
}
