/*
 * Fetches playback details for one episode, HTML-decodes both addresses and turns 0/1 flags into
 * booleans; the source defaults to the client's current one and is left out of the query when
 * empty.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONObject

suspend fun fetchPlayInfo(id: String, ep: Int, src: String = UpukApiClient.currentSrc): PlayResult {
  val srcParam = if (src.isNotEmpty()) "&src=$src" else ""
  val text = UpukApiClient.getText(
    "${AppConfig.BASE()}/tv/api/play?id=$id&ep=$ep$srcParam"
  )
  val obj = JSONObject(text)
  val rawUrl = obj.optString("url")
  // alt_url wins; alt is read only when alt_url is missing or empty.
  val rawAlt = obj.optString("alt_url").let { if (it.isEmpty()) obj.optString("alt") else it }
  return PlayResult(
    url = UpukApiClient.decodeHtml(rawUrl),
    altUrl = UpukApiClient.decodeHtml(rawAlt),
    title = obj.optString("title").takeIf { it.isNotEmpty() },
    code = obj.optInt("code", 0),
    msg = obj.optString("msg").takeIf { it.isNotEmpty() },
    needLogin = obj.optInt("need_login", 0) == 1,
    needVip = obj.optInt("need_vip", 0) == 1,
    mode = obj.optString("mode").takeIf { it.isNotEmpty() } ?: "",
  )
}
