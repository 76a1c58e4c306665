package cn.solnelin.upuktv.ui

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.api.WeatherCity
import f.n_2

internal fun loadCityList(
    cities: List<WeatherCity>,
    list: RecyclerView,
    search: EditText,
    activity: WeatherActivity,
    dlg: n_2,
) {
    val adapter = CityAdapter(cities, CityPickListener(activity, dlg))
    list.adapter = adapter
    // The watcher holds the same adapter that was set on the list, so search filters the visible
    // rows.
    search.addTextChangedListener(CitySearchWatcher(adapter))
}
