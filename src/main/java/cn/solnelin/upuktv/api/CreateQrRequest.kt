package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONObject

/** 创建绑定码（POST /tv/api/qr/new）：token / code / status。 */
suspend fun createQrRequest(): JSONObject =
    UpukApiClient.postJson("${AppConfig.BASE()}/tv/api/qr/new", JSONObject())
