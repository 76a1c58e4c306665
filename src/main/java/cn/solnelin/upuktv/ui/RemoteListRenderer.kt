/*
 * Fetches the rank list on IO and shows it in the RecyclerView as cards, each opening its item
 * through OpenListedVodAction. An empty list hides the box with hideView, and any exception hides
 * it with hideViewOnce.
 */
package cn.solnelin.upuktv.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.api.VodItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteListRenderer(private val box: View, private val activity: MainActivity, private val rv: RecyclerView) {
    suspend fun run() {
        try {
            val r = withContext(Dispatchers.IO, { activity.fetchRankCoroutine() })
            @Suppress("UNCHECKED_CAST")
            val items = r.third as List<VodItem>
            if (items.isNotEmpty()) {
                val all = items.map { val action = OpenListedVodAction(activity, it); CardItem(it.name, it.pic, it.remarks, it.isVip, onClick = { action.perform() }) }
                withContext(Dispatchers.Main, { setAdapter(rv, all, box, activity) })
                // Returning here keeps hideView from running once the adapter is set.
                return
            }
            withContext(Dispatchers.Main, { hideView(box) })
        } catch (_: Throwable) {
            withContext(Dispatchers.Main, { hideViewOnce(box) })
        }
    }
}
