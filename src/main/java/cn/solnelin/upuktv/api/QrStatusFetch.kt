/*
 * Asks the server for the QR status of a token and returns the response parsed as JSON.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONObject

suspend fun qrStatusFetch(token: String): JSONObject {
    val s = UpukApiClient.getText("${AppConfig.BASE()}/tv/api/qr/status?token=" + UpukApiClient.enc(token))
    return JSONObject(s)
}
