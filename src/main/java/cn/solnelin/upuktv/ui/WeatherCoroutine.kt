package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetch + show the weather for the given city; on any failure an error is shown instead. */
internal suspend fun WeatherActivity.weatherCoroutine(city: String) {
    try {
        val w = UpukApiClient.getWeather(city)
        // The result is painted on the main thread; fetching stays on the caller's dispatcher.
        withContext(Dispatchers.Main) { paintWeatherTask(w) }
    } catch (e: Throwable) {
        // Any Throwable, including a parse failure, shows the error view.
        withContext(Dispatchers.Main) { showWeatherError() }
    }
}
