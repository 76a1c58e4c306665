/*
 * Builds a CityAdapter whose picks go to a CityPickListener tied to the activity and dialog.
 * Search edits then feed that same adapter, and each call adds one more watcher to the EditText.
 */
package cn.solnelin.upuktv.ui

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.api.WeatherCity

internal fun loadCityList(
    cities: List<WeatherCity>,
    list: RecyclerView,
    search: EditText,
    activity: WeatherActivity,
    dlg: AlertDialog,
) {
    val adapter = CityAdapter(cities, CityPickListener(activity, dlg))
    list.adapter = adapter
    search.addTextChangedListener(CitySearchWatcher(adapter))
}
