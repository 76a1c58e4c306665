/*
 * Fetches the config endpoint as text and parses it; malformed JSON throws JSONException to the
 * caller.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONObject

/**
 * 网站基础配置。
 * 返回 JSONObject。
 */
suspend fun loadConfig(): JSONObject {
    val raw = UpukApiClient.getText("${AppConfig.BASE()}/tv/api/config")
    return JSONObject(raw)
}
