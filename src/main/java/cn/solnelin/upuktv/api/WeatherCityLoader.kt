/*
 * Fetches the server's weather city list and maps each entry to a WeatherCity, using empty strings
 * and 0.0 coordinates for missing fields.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * 拉服务端的天气城市列表.
 */
class WeatherCityLoader {
    suspend fun load(): List<WeatherCity> {
        val doc = JSONObject(UpukApiClient.getText("${AppConfig.BASE()}/tv/api/weather/cities"))
        // A missing list yields an empty result, but an entry that is not an object makes
        // getJSONObject throw.
        val arr = doc.optJSONArray("list") ?: JSONArray()
        return (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            WeatherCity(
                name = o.optString("name", ""),
                kw = o.optString("kw", ""),
                lat = o.optDouble("lat", 0.0),
                lon = o.optDouble("lon", 0.0),
            )
        }
    }
}
