/*
 * Builds a paged video-list query from area, type, category, page and the free flag, then fetches
 * it and maps each entry to a VodItem inside a VodPage. The area picks the endpoint, and the
 * client's current source, when set, narrows the query.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

class VodListLoader(
    private val area: String,
    private val type: String,
    private val cate: String,
    private val page: Int,
    private val free: Boolean,
) {
    /** 拉视频列表页. area 为空或 'all' 时调 /list, 否则调 /by-area. */
    suspend fun load(): VodPage {
        // For example, area "" or "all" goes to /api/list, while area "hk" goes to /api/by-area
        // and also sends an area parameter.
        val path = if (area.isNotEmpty() && area != "all") "/api/by-area" else "/api/list"
        val q = StringBuilder(path).apply {
            // type and cate are always sent, even when empty, and every value passes through
            // UpukApiClient.enc.
            append("?type=").append(UpukApiClient.enc(type))
            append("&cate=").append(UpukApiClient.enc(cate))
            append("&page=").append(page)
            if (free) append("&free=1")
            if (area.isNotEmpty() && area != "all") append("&area=").append(UpukApiClient.enc(area))
            if (UpukApiClient.currentSrc.isNotEmpty()) append("&src=").append(UpukApiClient.enc(UpukApiClient.currentSrc))
        }
        // The builder starts with the path, so the URL becomes
        // BASE/tv/api/list?type=..&cate=..&page=N.
        val url = "${AppConfig.BASE()}/tv" + q
        val doc = JSONObject(UpukApiClient.getText(url))
        val arr = doc.optJSONArray("list") ?: JSONArray()
        val items = mutableListOf<VodItem>()
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            items.add(VodItem(
                vodId = o.optString("vod_id"),
                name = o.optString("vod_name", "\u062a\u06d0\u0632\u0649\u0645"),
                pic = o.optString("vod_pic"),
                remarks = o.optString("vod_remarks").takeIf { it.isNotEmpty() },
                cat = o.optString("vod_cat").takeIf { it.isNotEmpty() },
                srcName = o.optString("_src_name").takeIf { it.isNotEmpty() },
                isVip = o.optInt("is_vip", 0),
                badge = o.optString("badge").takeIf { it.isNotEmpty() },
            ))
        }
        // page falls back to the requested page, pages to 1, and total to the number of items
        // parsed here.
        return VodPage(
            list = items,
            page = doc.optInt("page", page),
            pages = doc.optInt("pages", 1),
            total = doc.optInt("total", items.size),
        )
    }
}
