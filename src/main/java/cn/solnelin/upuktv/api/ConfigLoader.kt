package cn.solnelin.upuktv.api

import org.json.JSONObject

/**
 * 网站基础配置。
 * 返回 JSONObject。
 */
suspend fun loadConfig(): JSONObject {
    // The whole response body must be one JSON object; a non-object or malformed body makes the
    // JSONObject constructor throw.
    val raw = UpukApiClient.getText("https://tv.videoapp.example/tv/api/config")
    return JSONObject(raw)
}
