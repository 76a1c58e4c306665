/*
 * Fetches one video's detail and turns the JSON into a VodDetail holding one episode list per
 * source, scoped to the client's current source when one is set.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

class VodDetailLoader(private val id: String) {
    /** 拉单个 vod 详情, 同时带上多源剧集 (sources). */
    suspend fun load(): VodDetail {
        // Only a non-empty currentSrc adds a src parameter; otherwise the query carries just the
        // id.
        val srcQ = if (UpukApiClient.currentSrc.isNotEmpty()) "&src=${UpukApiClient.currentSrc}" else ""
        val url = "${AppConfig.BASE()}/tv/api/detail?id=$id$srcQ"
        val doc = JSONObject(UpukApiClient.getText(url))
        val srcArr = doc.optJSONArray("sources") ?: JSONArray()
        val sources = mutableListOf<VodSource>()
        for (i in 0 until srcArr.length()) {
            val s = srcArr.getJSONObject(i)
            val ep = s.optJSONArray("episodes") ?: JSONArray()
            val epList = mutableListOf<String>()
            for (j in 0 until ep.length()) epList.add(ep.optString(j))
            // An empty name becomes null, but a missing src stays an empty string; episodes keep
            // server order, and a missing entry reads as an empty string.
            sources.add(VodSource(name = s.optString("name").takeIf { it.isNotEmpty() }, episodes = epList, src = s.optString("src")))
        }
        // A missing vod_id falls back to the requested id.
        return VodDetail(
            vodId = doc.optString("vod_id", id),
            name = doc.optString("vod_name").takeIf { it.isNotEmpty() },
            pic = doc.optString("vod_pic").takeIf { it.isNotEmpty() },
            sources = sources,
        )
    }
}
