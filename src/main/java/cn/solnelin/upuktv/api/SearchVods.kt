package cn.solnelin.upuktv.api

import org.json.JSONArray
import org.json.JSONObject

suspend fun searchVods(wd: String): List<VodItem> {
    // src is appended only when a current source is set, and it is not URL-encoded.
    val src = if (ApiClient.getCurrentSrc().isNotEmpty()) "&src=" + ApiClient.getCurrentSrc() else ""
    val s = ApiClient.getText("https://tv.video.example/tv/api/search?wd=" + ApiClient.enc(wd) + src)
    // A missing "list" gives an empty result.
    val a = JSONObject(s).optJSONArray("list") ?: JSONArray()
    return (0 until a.length()).map { ApiClient.parseVod(a.getJSONObject(it)) }
}
