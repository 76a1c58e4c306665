/*
 * Passes the web and local favourite lists to FavActivity.paint in one call.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.VodItem
import cn.solnelin.upuktv.util.FavItem

class FavPaintTask(private val activity: FavActivity, private val web: List<VodItem>, private val local: List<FavItem>) {
    fun run() {
        activity.paint(web, local)
    }
}
