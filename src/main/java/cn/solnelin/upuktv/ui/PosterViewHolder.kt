package cn.solnelin.upuktv.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.R

/**
 * Views of one poster card (item_card / item_card_h). The favourite star is optional in a layout.
 */
class PosterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val box: ViewGroup = v.findViewById(R.id.posterBox)
    val iv: ImageView = v.findViewById(R.id.ivPoster)
    val tv: TextView = v.findViewById(R.id.tvName)
    val badge: TextView = v.findViewById(R.id.tvBadge)
    val eps: TextView = v.findViewById(R.id.tvEps)
    /**
     * Nullable because some card layouts have no R.id.tvFav, and findViewById then returns null.
     * Check before use.
     */
    val favBtn: TextView? = v.findViewById(R.id.tvFav)
}
