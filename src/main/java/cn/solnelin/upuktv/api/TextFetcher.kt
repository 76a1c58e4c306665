/*
 * Performs an HTTP GET with the client's headers and returns the body as UTF-8 text.
 */
package cn.solnelin.upuktv.api

import java.net.HttpURLConnection
import java.net.URL

suspend fun fetchText(url: String): String {
  val conn = URL(url).openConnection() as HttpURLConnection
  conn.connectTimeout = 15000
  conn.readTimeout = 25000
  conn.requestMethod = "GET"
  UpukApiClient.headers().forEach { (k, v) -> conn.setRequestProperty(k, v) }
  try {
    // Any status outside 200–299 throws before the body is read; the finally block disconnects in
    // both cases.
    if (conn.responseCode !in 200..299) {
      throw RuntimeException("HTTP ${conn.responseCode} $url")
    }
    return conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
  } finally {
    conn.disconnect()
  }
}
