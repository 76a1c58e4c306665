package cn.solnelin.upuktv.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.R

internal fun setAdapter(
    rv: RecyclerView,
    cards: List<CardItem>,
    emptyBox: View,
    activity: MainActivity,
) {
    rv.adapter = PosterAdapter(cards, R.layout.item_card_h)
    // The empty box is shown only when there are no cards, whatever the tab.
    emptyBox.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
}
