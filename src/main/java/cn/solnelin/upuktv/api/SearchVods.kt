/*
 * Searches VODs by URL-encoded keyword and adds the current source filter when one is set.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

suspend fun searchVods(wd: String): List<VodItem> {
    val src = if (UpukApiClient.currentSrc.isNotEmpty()) "&src=" + UpukApiClient.currentSrc else ""
    val s = UpukApiClient.getText("${AppConfig.BASE()}/tv/api/search?wd=" + UpukApiClient.enc(wd) + src)
    // A response without a list array yields an empty result.
    val a = JSONObject(s).optJSONArray("list") ?: JSONArray()
    return (0 until a.length()).map { UpukApiClient.parseVod(a.getJSONObject(it)) }
}
