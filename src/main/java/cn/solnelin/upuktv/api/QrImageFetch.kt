/*
 * Downloads the QR code PNG for a token over HttpURLConnection, sending the client's headers, and
 * decodes it into a Bitmap. It throws if the status is not 2xx or the body cannot be decoded.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.HttpURLConnection
import java.net.URL

/** 取二维码 PNG 的 Bitmap（/tv/api/qr.png?token=）。 */
suspend fun qrImageFetch(token: String): Bitmap {
    val conn = URL("${AppConfig.BASE()}/tv/api/qr.png?token=" + UpukApiClient.enc(token)).openConnection() as HttpURLConnection
    conn.connectTimeout = 15_000
    conn.readTimeout = 25_000
    conn.requestMethod = "GET"
    UpukApiClient.headers().forEach { (k, v) -> conn.setRequestProperty(k, v) }
    // The connection is disconnected whether decoding succeeds or throws.
    try {
        if (conn.responseCode !in 200..299) throw RuntimeException("qr png HTTP ${conn.responseCode}")
        return BitmapFactory.decodeStream(conn.inputStream) ?: throw RuntimeException("qr png \u067e\u0627\u0631\u0686\u0649\u0644\u0627\u0646\u0645\u0649\u062f\u0649")
    } finally { conn.disconnect() }
}
