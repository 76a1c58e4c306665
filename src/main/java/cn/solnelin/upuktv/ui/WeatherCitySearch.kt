/*
 * Fetches the weather city list and loads it into the city RecyclerView on the main thread. If
 * either the fetch or loadCityList throws, the error is swallowed and WeatherDescLoader sets a
 * fallback description instead.
 */
package cn.solnelin.upuktv.ui

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeatherCitySearch(private val cityList: RecyclerView, private val search: EditText, private val activity: WeatherActivity, private val dialog: AlertDialog) {
    suspend fun run() {
        try {
            val cities = UpukApiClient.getWeatherCities()
            try {
                withContext(Dispatchers.Main, { loadCityList(cities, cityList, search, activity, dialog) })
                // Returning on success means the fallback below runs only after a failure.
                return
            } catch (_: Throwable) {
            }
        } catch (_: Throwable) {
        }
        withContext(Dispatchers.Main, { WeatherDescLoader(activity).run() })
    }
}
