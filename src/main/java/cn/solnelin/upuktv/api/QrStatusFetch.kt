package cn.solnelin.upuktv.api

import org.json.JSONObject

suspend fun qrStatusFetch(token: String): JSONObject {
    val s = ApiClient.getText("https://tv.video.example/tv/api/qr/status?token=" + ApiClient.enc(token))
    // Throws JSONException if the body is not a JSON object.
    return JSONObject(s)
}
