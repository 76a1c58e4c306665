/*
 * Fetches every ranking list in one request with limit 40 and parses each entry with the shared
 * VOD parser.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

/** 取排行（/tv/api/rank）：hot / top / new 三个榜单，缺少的榜单给空列表。 */
suspend fun rankFetch(): Triple<List<VodItem>, List<VodItem>, List<VodItem>> {
    val s = UpukApiClient.getText("${AppConfig.BASE()}/tv/api/rank?limit=40")
    val o = JSONObject(s)
    // Parses one named array. Any element that is not an object makes getJSONObject throw.
    fun one(key: String): List<VodItem> {
        val a = o.optJSONArray(key) ?: JSONArray()
        return (0 until a.length()).map { UpukApiClient.parseVod(a.getJSONObject(it)) }
    }
    return Triple(one("hot"), one("top"), one("new"))
}
