package cn.solnelin.upuktv.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.R

internal fun setAdapter(
    rv: RecyclerView,
    cards: List<PosterItem>,
    emptyBox: View,
    activity: MainActivity,
) {
    rv.adapter = PosterAdapter(cards, R.layout.item_card_h)
    // The empty box is shown only when tab 0 is current, whatever the card count.
    emptyBox.visibility = if (activity.curTab == 0) View.VISIBLE else View.GONE
}
