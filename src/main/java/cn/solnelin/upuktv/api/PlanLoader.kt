/*
 * Fetches the plans endpoint and maps each entry of its list array to a Plan; a missing list gives
 * an empty result.
 */
package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONArray
import org.json.JSONObject

/** 套餐列表 */
suspend fun loadPlans(): List<Plan> {
    val raw = UpukApiClient.getText("${AppConfig.BASE()}/tv/api/plans")
    val arr = JSONObject(raw).optJSONArray("list") ?: JSONArray()
    val out = ArrayList<Plan>()
    for (i in 0 until arr.length()) {
        val o = arr.getJSONObject(i)
        // Missing days gives 30 and price 0.0; an empty note goes to null via takeIf and back to
        // empty via the elvis, so note is never null.
        out.add(
            Plan(
                id = o.optInt("id"),
                name = o.optString("name", "پىلان"),
                days = o.optInt("days", 30),
                price = o.optDouble("price", 0.0),
                note = o.optString("note").takeIf { it.isNotEmpty() } ?: ""
            )
        )
    }
    return out
}
