/*
 * Fetches the live endpoint and maps each object in its list array to a LiveChannel, keeping
 * server order; a missing list yields an empty result.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * 直播频道列表。
 */
suspend fun loadLiveChannels(): List<LiveChannel> {
    val raw = UpukApiClient.getText("${AppConfig.BASE()}/tv/api/live")
    val arr = JSONObject(raw).optJSONArray("list") ?: JSONArray()
    val out = ArrayList<LiveChannel>()
    for (i in 0 until arr.length()) {
        val o = arr.getJSONObject(i)
        // Missing or empty logo and op_urls become null rather than empty strings, while enabled
        // defaults to 1, direct to false, and id and sort to 0.
        out.add(LiveChannel(
            id = o.optInt("id"),
            name = o.optString("name", "كانال"),
            url = o.optString("url"),
            logo = o.optString("logo").takeIf { it.isNotEmpty() },
            sort = o.optInt("sort"),
            enabled = o.optInt("enabled", 1),
            opUrls = o.optString("op_urls").takeIf { it.isNotEmpty() },
            direct = o.optBoolean("direct", false)
        ))
    }
    return out
}
