/*
 * Fetches weather for one city, or the server's default when city is empty, and parses it into a
 * WeatherInfo. The now, hours and days sections are each optional: missing objects or arrays
 * become empty, and missing fields take 0, an empty string or a thermometer icon.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

class WeatherLoader(private val city: String) {
    /** 拉指定城市的天气. city 为空时不带 city 参数. */
    suspend fun load(): WeatherInfo {
        val q = if (city.isNotEmpty()) "?city=${UpukApiClient.enc(city)}" else ""
        val doc = JSONObject(UpukApiClient.getText("${AppConfig.BASE()}/tv/api/weather$q"))
        // A missing now object is replaced by an empty one, so the WeatherNow below is still
        // built, entirely from defaults.
        val now = doc.optJSONObject("now") ?: JSONObject()
        val hours = mutableListOf<WeatherHour>()
        val hourArr = doc.optJSONArray("hours") ?: JSONArray()
        for (i in 0 until hourArr.length()) {
            // Each hours entry must be a JSON object; otherwise getJSONObject throws and the whole
            // load fails.
            val h = hourArr.getJSONObject(i)
            hours.add(WeatherHour(
                t = h.optString("t", ""),
                temp = h.optInt("temp", 0),
                icon = h.optString("icon", "🌡"),
                pop = h.optInt("pop", 0),
            ))
        }
        val days = mutableListOf<WeatherDay>()
        val dayArr = doc.optJSONArray("days") ?: JSONArray()
        for (i in 0 until dayArr.length()) {
            val d = dayArr.getJSONObject(i)
            days.add(WeatherDay(
                date = d.optString("date", ""),
                wk = d.optString("wk", ""),
                max = d.optInt("max", 0),
                min = d.optInt("min", 0),
                icon = d.optString("icon", "🌡"),
                text = d.optString("text", ""),
                pop = d.optInt("pop", 0),
            ))
        }
        // The top-level temp is kept as a string, while now.temp goes through optInt, so a value
        // like "23°" stays as is at the top but becomes 0 in now.
        return WeatherInfo(
            city = doc.optString("city", ""),
            temp = doc.optString("temp", ""),
            text = doc.optString("text", ""),
            icon = doc.optString("icon", "🌡"),
            now = WeatherNow(
                temp = now.optInt("temp", 0),
                feels = now.optInt("feels", 0),
                humidity = now.optInt("humidity", 0),
                wind = now.optString("wind", ""),
                text = now.optString("text", ""),
                icon = now.optString("icon", "🌡"),
            ),
            hours = hours, days = days,
            updated = doc.optString("updated", ""),
        )
    }
}
