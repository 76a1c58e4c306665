/*
 * Returns a coroutine block that downloads and decodes the image at real in the launching context,
 * then on the main thread shows it in iv only if ImageLoader.lastTag still maps iv to real.
 */
package cn.solnelin.upuktv.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/** 后台取图，再回主线程设图；ImageView 已换了别的地址（复用过期）则丢弃，防串封面。 */
internal fun fetchCover(real: String, iv: ImageView): suspend CoroutineScope.() -> Unit = {
    var bmp: Bitmap? = null
    var c: HttpURLConnection? = null
    try {
        c = URL(real).openConnection() as HttpURLConnection
        c.connectTimeout = 10000; c.readTimeout = 15000; c.doInput = true
        c.setRequestProperty("User-Agent", "UpukTV/2026.16")
        bmp = c.inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (e: Throwable) {
    } finally { c?.disconnect() }
    withContext(Dispatchers.Main) {
        // A view rebound to another URL meanwhile is skipped, so a late result cannot overwrite
        // it.
        if (ImageLoader.lastTag[iv] != real) return@withContext
        val b = bmp
        if (b != null) {
            ImageLoader.memCache.put(real, b)
            iv.setImageBitmap(b)
            iv.tag = "loaded"
        } else {
            // A failed fetch or decode clears the view but still marks it loaded.
            iv.tag = "loaded"
            iv.setImageDrawable(null)
        }
    }
}
