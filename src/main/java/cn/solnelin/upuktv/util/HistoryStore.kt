/*
 * Keeps watch history as one JSON array string in the upuk_hist preferences: load parses it into
 * HistItem objects, add rewrites the whole list with the new entry first, and clear deletes the
 * key. Because add reads through load, a corrupt stored string yields an empty list and the next
 * add saves only the new entry.
 */
package cn.solnelin.upuktv.util

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** 观看历史入库（SharedPreferences 存 JSON；上限 60 条去重） */
object HistoryStore {
    private const val PREF = "upuk_hist"
    private const val KEY = "items"
    private const val MAX = 60

    fun load(ctx: Context): List<HistItem> {
        val raw = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY, "") ?: ""
        if (raw.isEmpty()) return emptyList()
        // Any parse error discards the whole history, not just the bad element.
        return runCatching {
            val arr = JSONArray(raw)
            val out = mutableListOf<HistItem>()
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                out.add(
                    HistItem(
                        title = o.optString("t", "—"),
                        pic = o.optString("p").ifEmpty { null },
                        vodId = o.optString("id").ifEmpty { null },
                        liveUrl = o.optString("u").ifEmpty { null },
                        ts = o.optLong("ts", 0),
                        pos = o.optLong("pos", 0),
                        ep = o.optInt("ep", 0),
                    )
                )
            }
            out
        }.getOrDefault(emptyList())
    }

    /** 去重（同 vodId/直播地址）后插到最前 */
    fun add(
        ctx: Context, title: String, pic: String?,
        vodId: String?, liveUrl: String?, pos: Long = 0, ep: Int = 0,
    ) {
        val list = load(ctx).toMutableList()
        // An entry matching either the vodId or the liveUrl is removed. For example, watching
        // vodId 42 again at a new pos replaces the old 42 entry.
        list.removeAll { (vodId != null && it.vodId == vodId) || (liveUrl != null && it.liveUrl == liveUrl) }
        list.add(0, HistItem(title, pic, vodId, liveUrl, System.currentTimeMillis(), pos, ep))
        // Trims from the end, which holds the oldest entries because new ones go to index 0,
        // leaving at most MAX (60).
        while (list.size > MAX) list.removeAt(list.lastIndex)
        val arr = JSONArray()
        for (it in list) arr.put(
            JSONObject()
                .put("t", it.title)
                .put("p", it.pic ?: "")
                .put("id", it.vodId ?: "")
                .put("u", it.liveUrl ?: "")
                .put("ts", it.ts)
                .put("pos", it.pos)
                .put("ep", it.ep)
        )
        // apply updates the in-memory preferences at once and writes to disk in the background.
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY, arr.toString()).apply()
    }

    /** 清空历史 */
    fun clear(ctx: Context) {
        ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().remove(KEY).apply()
    }
}
