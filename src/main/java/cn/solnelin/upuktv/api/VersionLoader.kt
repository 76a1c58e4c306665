/*
 * Fetches the version JSON from AppConfig.VERSION_URL, adding a t timestamp joined with & or ?
 * depending on whether the URL already has a query.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONObject

class VersionLoader {
    /** 拉取 version.json, URL 追加时间戳参数 t. */
    suspend fun load(): JSONObject {
        val versionUrl = AppConfig.VERSION_URL()
        val sep = if (versionUrl.contains("?")) "&" else "?"
        val url = "${versionUrl}${sep}t=${System.currentTimeMillis()}"
        return JSONObject(UpukApiClient.getText(url))
    }
}
