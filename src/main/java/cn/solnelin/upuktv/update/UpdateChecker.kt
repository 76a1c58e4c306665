/*
 * Fetches the server's version and returns a VersionInfo only when it is newer than the current
 * one; otherwise, or on any error, null. verNum packs up to three dot-separated numbers into one
 * Long.
 */
package cn.solnelin.upuktv.update

import cn.solnelin.upuktv.AppConfig
import cn.solnelin.upuktv.api.UpukApiClient

object UpdateChecker {

    /** داۋاملىشىپ ماس كەلمىسىلا exception قايىتۇرمايدۇ. */
    suspend fun check(current: String): VersionInfo? {
        return try {
            val j = UpukApiClient.getVersion()
            val ver = j.optString("version").trim()
            val cur = current.trim()
            if (ver.isEmpty()) return null

            // Equal strings are never newer. When both parse, numbers decide: "1.2" becomes 10200
            // and "1.10" becomes 11000, so 1.10 wins. Differing unparseable strings count as
            // newer.
            val newer = when {
                ver == cur -> false
                verNum(ver) != null && verNum(cur) != null -> verNum(ver)!! > verNum(cur)!!
                else -> ver != cur  // non-numeric fallback
            }
            if (!newer) return null
            VersionInfo(
                version = ver,
                apk     = j.optString("apk").ifEmpty { "${AppConfig.BASE()}/tv/dl/UpukTV.apk" },
                note    = j.optString("note", ""),
                force   = j.optBoolean("force", false)
            )
        } catch (e: Throwable) {
            UpukApiClient.loge("نەشىر تەكشۈرۈش خاتالىقى", e); null
        }
    }

    private fun verNum(s: String): Long? {
        val parts = s.trim().split(".")
        // More than three parts, or any non-numeric part such as "1.0-beta", yields null.
        if (parts.isEmpty() || parts.size > 3) return null
        var result = 0L
        for (p in parts) {
            val n = p.toLongOrNull() ?: return null
            // Each part moves the total two decimal places, so "1.0.7" becomes 10007.
            result = result * 100 + n
        }
        // pad missing parts so "2.0" and "1.0.7" compare on the same scale
        repeat(3 - parts.size) { result *= 100 }
        return result
    }
}
