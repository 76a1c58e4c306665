/*
 * Requests the alternate play list for one episode, adding the current source when one is set, and
 * reduces the list to one wxv_ address, one ordinary address and access flags.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

suspend fun fetchAltPlay(id: String, ep: Int): PlayAltResult {
  val srcParam = if (UpukApiClient.currentSrc.isNotEmpty()) "&src=${UpukApiClient.currentSrc}" else ""
  val text = UpukApiClient.getText(
    "${AppConfig.BASE()}/tv/api/play/alt?id=$id&ep=$ep$srcParam"
  )
  val obj = JSONObject(text)
  // A missing list becomes an empty array, so both addresses stay null.
  val arr = obj.optJSONArray("list") ?: JSONArray()
  var wxvUrl: String? = null
  var firstUrl: String? = null
  // The last "wxv_" entry wins; otherwise remember the first non-empty url.
  for (i in 0 until arr.length()) {
    val item = arr.optJSONObject(i) ?: continue
    val url = item.optString("url")
    if (url.startsWith("wxv_")) {
      wxvUrl = url
    } else if (firstUrl == null && url.isNotEmpty()) {
      firstUrl = url
    }
  }
  // ok accepts a JSON boolean or the number 1; an empty msg becomes null.
  return PlayAltResult(
    ok = obj.optBoolean("ok", obj.optInt("ok", 0) == 1),
    wxv = wxvUrl,
    url = firstUrl,
    needVip = obj.optInt("need_vip", 0) == 1,
    access = obj.optString("access").ifEmpty { "" },
    msg = obj.optString("msg").takeIf { it.isNotEmpty() },
  )
}
