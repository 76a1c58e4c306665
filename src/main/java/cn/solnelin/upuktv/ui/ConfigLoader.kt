package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.ApiClient
import org.json.JSONObject

/**
 * Caller decides the dispatcher; this only forwards the config request.
 */
internal suspend fun MainActivity.loadConfig(): JSONObject = ApiClient.getConfig()
