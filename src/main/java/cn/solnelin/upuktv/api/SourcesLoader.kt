/*
 * Loads the playback source list, mapping each JSON object to a SourceItem with boolean VIP and
 * lock flags and skipping entries that are not objects.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import cn.solnelin.upuktv.ad.SourceItem
import org.json.JSONArray
import org.json.JSONObject

suspend fun fetchSources(): List<SourceItem> {
  val text = UpukApiClient.getText("${AppConfig.BASE()}/tv/api/sources")
  val arr = JSONObject(text).optJSONArray("list") ?: JSONArray()
  val out = mutableListOf<SourceItem>()
  for (i in 0 until arr.length()) {
    val o = arr.optJSONObject(i) ?: continue
    out.add(
      SourceItem(
        id = o.optInt("id"),
        name = o.optString("name").takeIf { it.isNotEmpty() } ?: "\u0645\u06d5\u0646\u0628\u06d5 ${o.optInt("id")}",
        vipOnly = o.optInt("vip_only", 0) == 1,
        locked = o.optInt("locked", 0) == 1,
      )
    )
  }
  return out
}
