/*
 * Loads the slide ad list, keeping only objects that have an image and are enabled, in server
 * order.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import cn.solnelin.upuktv.ad.SlideAd
import org.json.JSONArray
import org.json.JSONObject

suspend fun fetchSlides(): List<SlideAd> {
  val text = UpukApiClient.getText("${AppConfig.BASE()}/tv/api/slides")
  val arr = JSONObject(text).optJSONArray("list") ?: JSONArray()
  val out = mutableListOf<SlideAd>()
  for (i in 0 until arr.length()) {
    val o = arr.optJSONObject(i) ?: continue
    val img = o.optString("image")
    // A missing enabled counts as 1; any other value, such as 0 or 2, drops the slide.
    if (img.isNotEmpty() && o.optInt("enabled", 1) == 1) {
      out.add(SlideAd(o.optString("title"), img, o.optString("target")))
    }
  }
  return out
}
