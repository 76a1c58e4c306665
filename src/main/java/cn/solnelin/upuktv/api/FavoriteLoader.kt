/*
 * Fetches the favorites endpoint and turns each entry of its list array into a VodItem, keeping
 * server order.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

/** 我的收藏;缺少 list 时返回空列表。 */
suspend fun loadFavorites(): List<VodItem> {
    val raw = UpukApiClient.getText("${AppConfig.BASE()}/tv/api/fav")
    val arr = JSONObject(raw).optJSONArray("list") ?: JSONArray()
    val out = ArrayList<VodItem>()
    // getJSONObject throws if any element is not an object, which fails the whole load.
    for (i in 0 until arr.length()) out.add(UpukApiClient.parseVod(arr.getJSONObject(i)))
    return out
}
