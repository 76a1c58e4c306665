/*
 * Posts a JSON body and parses the reply as a JSON object. The headers from UpukApiClient are
 * added to every request, and the connection is closed whether the call succeeds or throws.
 */
package cn.solnelin.upuktv.api

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

suspend fun jsonPostRequest(url: String, body: JSONObject): JSONObject {
  val conn = URL(url).openConnection() as HttpURLConnection
  conn.connectTimeout = 15000
  conn.readTimeout = 25000
  conn.requestMethod = "POST"
  conn.doOutput = true
  conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
  // Set after Content-Type, so a header of the same name from headers() replaces it.
  UpukApiClient.headers().forEach { (k, v) -> conn.setRequestProperty(k, v) }
  try {
    conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
    // Any status outside 2xx throws with the code and url, as fetchText does.
    if (conn.responseCode !in 200..299) {
      throw RuntimeException("HTTP ${conn.responseCode} $url")
    }
    // A reply that is not a JSON object throws JSONException.
    return JSONObject(conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() })
  } finally {
    // Runs on the error path too.
    conn.disconnect()
  }
}
