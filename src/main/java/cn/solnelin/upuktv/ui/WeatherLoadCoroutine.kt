/*
 * Reads the stored city, fetches its weather, and applies it on the main thread. Any failure in
 * either step hides the status weather view instead.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 按 SessionStore.weatherCity() 加载天气并显示到状态栏；失败则隐藏。 */
suspend fun MainActivity.loadWeather() {
    try {
        val city = SessionStore.weatherCity()
        val w = UpukApiClient.getWeather(city)
        withContext(Dispatchers.Main) { applyWeather(w) }
    } catch (_: Throwable) {
        withContext(Dispatchers.Main) { hideWxStatus() }  // 出错就不显示
    }
}
