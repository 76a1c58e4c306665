/*
 * Wraps the TV backend's HTTP calls as suspend functions, each of which reaches Dispatchers.IO
 * either directly or through postJson or getVodListPaged. Most endpoints build their URL from
 * AppConfig.BASE(). Reads either parse getText output into a JSONObject or hand off to a loader or
 * fetch helper, while writes such as registration, orders, coins and favourites all funnel into
 * postJson with a JSON body. headers() supplies the User-Agent and device identity from
 * SessionStore, adding the member code once one is stored. The mutable currentSrc field is shared
 * state that getPlay reads as its default source.
 */
package cn.solnelin.upuktv.api

import android.graphics.Bitmap
import android.util.Log
import cn.solnelin.upuktv.AppConfig
import cn.solnelin.upuktv.ad.SlideAd
import cn.solnelin.upuktv.ad.SourceItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import org.json.JSONObject

/**
 * UPUK TV 后端接口客户端
 */
object UpukApiClient {

    private const val TAG = "UpukApi"
    /**
     * Sent as the User-Agent value by headers().
     */
    private const val UA = "UpukTV/2026.18"

    /**
     * Default source for getPlay when no src is passed; it starts empty and, being a var on a
     * singleton, whatever code last set it decides the source of later calls.
     */
    var currentSrc: String = ""

    // ================= 基础通信 =================

    suspend fun getText(url: String): String = withContext(Dispatchers.IO) {
        // Runs fetchText on the IO dispatcher, so callers on the main thread can simply await the
        // text.
        fetchText(url)
    }

    /**
     * Insertion order is kept by linkedMapOf; X-Member is added only when SessionStore holds a
     * non-empty member code, so a device without one sends just User-Agent and X-Device.
     */
    fun headers(): Map<String, String> = linkedMapOf(
        "User-Agent" to UA,
        "X-Device" to SessionStore.deviceId()
    ).also { h ->
        val m = SessionStore.memberCode()
        if (m.isNotEmpty()) h["X-Member"] = m
    }

    // 解码常见 HTML 实体
    fun decodeHtml(s: String): String {
        if (s.isEmpty()) return s
        // Only these six entities are replaced; any other entity text is left as it is.
        return s.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
            .replace("&quot;", "\"").replace("&#39;", "'").replace("&nbsp;", " ")
    }

    /**
     * Form-style UTF-8 encoding as URLEncoder does it, so "a b" becomes "a+b" rather than "a%20b".
     */
    fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

    // 从 JSON 构造视频条目（vod_id/vod_name/vod_pic/...），空字符串视为缺失
    fun parseVod(o: JSONObject): VodItem = VodItem(
        vodId = o.optString("vod_id"),
        name = o.optString("vod_name", "\u062a\u06d0\u0632\u0649\u0645"),
        pic = o.optString("vod_pic"),
        remarks = o.optString("vod_remarks").ifEmpty { null }
            ?: o.optString("vod_eps").ifEmpty { null },
        cat = o.optString("vod_cat").ifEmpty { null },
        srcName = o.optString("_src_name").ifEmpty { null },
        isVip = o.optInt("is_vip", 0),
        badge = o.optString("badge").ifEmpty { null }
    )

    /**
     * Logs under TAG and returns the int that Log.e gives back.
     */
    fun loge(m: String, e: Throwable?): Int = Log.e(TAG, m, e)

    // ================= 系统配置 =================

    suspend fun getConfig(): JSONObject = withContext(Dispatchers.IO) { loadConfig() }

    suspend fun getVersion(): JSONObject = withContext(Dispatchers.IO) { VersionLoader().load() }

    // ================= 设备会员码登录 =================

    suspend fun postJson(url: String, body: JSONObject): JSONObject = withContext(Dispatchers.IO) {
        // Shared path for every JSON post below, so the registration, order, coin and favourite
        // calls inherit the IO switch from here.
        jsonPostRequest(url, body)
    }

    suspend fun qrNew(): JSONObject = withContext(Dispatchers.IO) { createQrRequest() }

    suspend fun qrStatus(token: String): JSONObject = withContext(Dispatchers.IO) { qrStatusFetch(token) }

    /** 二维码图 PNG 字节 */
    suspend fun qrPng(token: String): ByteArray? = withContext(Dispatchers.IO) {
        // Compresses the bitmap from qrImageFetch to PNG into an in-memory stream and returns its
        // bytes; PNG is lossless, so the quality value 100 does not change the output.
        ByteArrayOutputStream().also { qrImageFetch(token).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /**
     * regPhone and regAuto post to the same reg endpoint, and only the body tells them apart:
     * phone and password, or auto set to 1 with the device id.
     */
    suspend fun regPhone(phone: String, password: String): JSONObject =
        postJson("${AppConfig.BASE()}/tv/api/reg", JSONObject().put("phone", phone).put("password", password))

    suspend fun regAuto(did: String): JSONObject =
        postJson("${AppConfig.BASE()}/tv/api/reg", JSONObject().put("auto", 1).put("did", did))

    suspend fun checkin(): JSONObject =
        postJson("${AppConfig.BASE()}/tv/api/checkin", JSONObject())

    // ================= 会员权益可见性 =================

    suspend fun getAccess() = withContext(Dispatchers.IO) { accessStateFetch() }

    /** 拉取权益开关的原始 JSON */
    suspend fun getAccessRaw(): JSONObject = withContext(Dispatchers.IO) {
        // The whole response is parsed as one JSON object, so a body that is not a JSON object
        // makes the JSONObject constructor throw JSONException.
        JSONObject(getText("${AppConfig.BASE()}/tv/api/access"))
    }

    // ================= 会员套餐计划 =================

    suspend fun getPlans(): List<Plan> = withContext(Dispatchers.IO) { loadPlans() }

    // ================= 订单 =================

    suspend fun orderNew(member: String, planId: Int): JSONObject =
        postJson("${AppConfig.BASE()}/tv/api/order/new",
            JSONObject().put("member", member).put("plan_id", planId).put("pay_type", "wxpay"))

    suspend fun orderStatus(orderId: String) = withContext(Dispatchers.IO) { orderStatusFetch(orderId) }

    /**
     * orderNew always sends pay_type wxpay with the plan id; this call then posts only the order
     * id.
     */
    suspend fun orderWxPay(orderId: String): JSONObject =
        postJson("${AppConfig.BASE()}/tv/api/order/wxpay", JSONObject().put("order_id", orderId))

    // ================= 首页轮播 / 公告 =================

    suspend fun getSlides(): List<SlideAd> = withContext(Dispatchers.IO) { fetchSlides() }

    // ================= 点播源 =================

    suspend fun getSources(): List<SourceItem> = withContext(Dispatchers.IO) { fetchSources() }

    // ================= 天气 =================

    suspend fun getWeatherCities(): List<WeatherCity> = withContext(Dispatchers.IO) { WeatherCityLoader().load() }

    suspend fun getWeather(city: String): WeatherInfo = withContext(Dispatchers.IO) {
        // Builds a new WeatherLoader for each call with the given city.
        WeatherLoader(city).load()
    }

    // ================= 广告 =================

    suspend fun getAd(): JSONObject = withContext(Dispatchers.IO) { JSONObject(getText(AppConfig.AD_URL())) }

    // ================= 直播 =================

    suspend fun getLive(): List<LiveChannel> = withContext(Dispatchers.IO) { loadLiveChannels() }

    // ================= 点播列表 / 详情 / 播放 =================

    /** 分页列表，category 默认为空 */
    suspend fun getVodListPaged(
        keyword: String,
        region: String,
        page: Int,
        hot: Boolean,
        category: String = ""
    ): VodPage = withContext(Dispatchers.IO) {
        // The loader takes category first even though it is the last, optional parameter here.
        VodListLoader(category, keyword, region, page, hot).load()
    }

    /**
     * Plain listing: empty keyword, region and category with hot false, keeping only the list and
     * dropping the rest of the page.
     */
    suspend fun getVodList(page: Int): List<VodItem> = getVodListPaged("", "", page, false).list

    // ================= 排行榜 =================

    suspend fun rank(): Triple<List<VodItem>, List<VodItem>, List<VodItem>> = withContext(Dispatchers.IO) { rankFetch() }

    suspend fun search(keyword: String): List<VodItem> = withContext(Dispatchers.IO) { searchVods(keyword) }

    suspend fun getVodDetail(vodId: String): VodDetail = withContext(Dispatchers.IO) { VodDetailLoader(vodId).load() }

    /**
     * The src default is read at each call, so a change to currentSrc applies to every later call
     * that omits src.
     */
    suspend fun getPlay(vodId: String, index: Int, src: String = currentSrc): PlayResult = withContext(Dispatchers.IO) { fetchPlayInfo(vodId, index, src) }

    /** 换源播放 */
    suspend fun getPlayAlt(vodId: String, index: Int) = withContext(Dispatchers.IO) { fetchAltPlay(vodId, index) }

    // ================= 收藏 =================

    suspend fun getFav() = withContext(Dispatchers.IO) { loadFavorites() }

    // ================= 金币会员兑换 / 互动 =================

    suspend fun getCoinSummary(): JSONObject = withContext(Dispatchers.IO) {
        // Parsed like getAccessRaw, straight from getText into a JSONObject.
        JSONObject(getText("${AppConfig.BASE()}/tv/api/coins"))
    }

    suspend fun coinRedeem(coins: Int): JSONObject =
        postJson("${AppConfig.BASE()}/tv/api/coins/redeem", JSONObject().put("coins", coins))

    /**
     * Sends an empty JSON body, as checkin does.
     */
    suspend fun coinWatch(): JSONObject =
        postJson("${AppConfig.BASE()}/tv/api/coins/watch", JSONObject())

    /**
     * Posts with kind fixed to "s" and reports the resulting state: true only when the response
     * has fav equal to 1, while a missing fav reads as 0 and gives false.
     */
    suspend fun favToggle(vid: String, name: String, pic: String): Boolean {
        val r = postJson("${AppConfig.BASE()}/tv/api/fav/toggle",
            JSONObject().put("vid", vid).put("name", name).put("pic", pic).put("kind", "s"))
        return r.optInt("fav", 0) == 1
    }

}
