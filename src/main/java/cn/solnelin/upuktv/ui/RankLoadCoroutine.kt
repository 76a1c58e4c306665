package cn.solnelin.upuktv.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.api.VodItem
import f.n_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadRank(
    bHot: TextView,
    bTop: TextView,
    bNew: TextView,
    empty: TextView,
    activity: MainActivity,
    dlg: n_2,
    rv: RecyclerView,
) {
        try {
            // Only the fetch runs on IO; the listeners and painting below stay on the caller's
            // dispatcher, so this must be called from the main thread.
            val rank = withContext(Dispatchers.IO, FetchRankCoroutine())
            val (hot, top, fresh) = rank

            // 绑定切换
            bHot.setOnClickListener {
                // Cards are rebuilt on every click from the list captured here, so switching tabs
                // never refetches.
                val cards = hot.toCards(dlg, activity)
                MainActivity.showRankPaint(bHot, bTop, bNew, activity, rv, empty, cards, bHot)
            }
            bTop.setOnClickListener {
                val cards = top.toCards(dlg, activity)
                MainActivity.showRankPaint(bHot, bTop, bNew, activity, rv, empty, cards, bTop)
            }
            bNew.setOnClickListener {
                val cards = fresh.toCards(dlg, activity)
                MainActivity.showRankPaint(bHot, bTop, bNew, activity, rv, empty, cards, bNew)
            }

            // 默认展示热门
            val cards = hot.toCards(dlg, activity)
            // Hot is painted once up front so the list is not blank before any button is pressed.
            MainActivity.showRankPaint(bHot, bTop, bNew, activity, rv, empty, cards, bHot)
        } catch (e: Throwable) {
            // Any failure, including a failed fetch, leaves the buttons without listeners and only
            // shows the retry text.
            empty.text = activity.getString(cn.solnelin.upuktv.R.string.retry)
            empty.visibility = View.VISIBLE
        
    }
}

// 把影片列表转成卡片
private fun List<VodItem>.toCards(dlg: n_2, activity: MainActivity): List<PosterItem> =
    map {
        PosterItem(it.name, it.pic, it.remarks, it.isVip, onClick = RankCardClick(dlg, activity, it))
    }
