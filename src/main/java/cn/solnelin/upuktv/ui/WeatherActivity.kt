/*
 * onCreate finds the views, labels the city button from the saved city and loads weather for it.
 * loadWeather shows progress and launches weatherCoroutine. paint hides progress and fills the
 * current conditions, the hour row and the day row. The city picker hands its list, search field,
 * this activity and the dialog to WeatherCitySearch.
 */
package cn.solnelin.upuktv.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.solnelin.upuktv.R
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.WeatherInfo
import kotlinx.coroutines.launch

/** Weather of the chosen city: now, by hour and by day, with a city picker. */
class WeatherActivity : AppCompatActivity() {

    /**
     * btnCity, tvDesc and progress are public, unlike the other views, so code outside this class
     * can reach them.
     */
    lateinit var btnCity: TextView
    lateinit var tvDesc: TextView
    lateinit var progress: View
    private lateinit var tvCityText: TextView
    private lateinit var tvTemp: TextView
    private lateinit var tvIcon: TextView
    private lateinit var tvFeels: TextView
    private lateinit var tvHum: TextView
    private lateinit var tvWind: TextView
    private lateinit var rowHours: LinearLayout
    private lateinit var rowDays: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather)
        btnCity = findViewById(R.id.btnCity)
        tvDesc = findViewById(R.id.tvDesc)
        progress = findViewById(R.id.progress)
        tvCityText = findViewById(R.id.tvCityText)
        tvTemp = findViewById(R.id.tvTemp)
        tvIcon = findViewById(R.id.tvIcon)
        tvFeels = findViewById(R.id.tvFeels)
        tvHum = findViewById(R.id.tvHum)
        tvWind = findViewById(R.id.tvWind)
        rowHours = findViewById(R.id.rowHours)
        rowDays = findViewById(R.id.rowDays)
        // An empty saved city lets the server choose the location.
        val city = SessionStore.weatherCity()
        btnCity.text = "📍 " + city.ifEmpty { "شەھەر تاللاڭ" }
        btnCity.setOnClickListener { showCityPicker() }
        // The city may be empty, which is passed through unchanged.
        loadWeather(city)
    }

    fun loadWeather(city: String) {
        progress.visibility = View.VISIBLE
        // The coroutine belongs to lifecycleScope, so it is cancelled if the activity is destroyed
        // mid-load.
        lifecycleScope.launch { weatherCoroutine(city) }
    }

    fun paint(w: WeatherInfo) {
        progress.visibility = View.GONE
        // The update time is added only when it is present. For example, a city and an update time
        // of 10:00 give "city · 10:00".
        tvCityText.text = if (w.updated.isEmpty()) w.city else "${w.city} · ${w.updated}"
        tvTemp.text = "${w.now.temp}°"
        tvIcon.text = w.now.icon
        tvFeels.text = "ھېس قىلىنىشى ${w.now.feels}°"
        tvHum.text = "نەملىك ${w.now.humidity}%"
        tvWind.text = w.now.wind
        tvDesc.text = w.now.text
        // The description stays hidden until a result has been painted.
        tvDesc.visibility = View.VISIBLE
        rowHours.removeAllViews()
        // Both rows are rebuilt on every paint. Each hour cell has four lines: time, icon,
        // temperature and rain chance.
        for (h in w.hours) rowHours.addView(cell("${h.t}\n${h.icon}\n${h.temp}°\n💧${h.pop}%"))
        rowDays.removeAllViews()
        // Each day cell has five lines: weekday, date, icon with text, max / min temperature, and
        // rain chance.
        for (d in w.days) rowDays.addView(cell("${d.wk}\n${d.date}\n${d.icon} ${d.text}\n${d.max}° / ${d.min}°\n💧${d.pop}%"))
    }

    private fun cell(s: String) = TextView(this).apply {
        text = s
        typeface = FontHelper.ukijFont(this@WeatherActivity)
        gravity = Gravity.CENTER
        // 8dp in pixels. For example, density 1.5 gives 12px.
        val p = (8 * resources.displayMetrics.density).toInt()
        setPadding(p, p, p, p)
    }

    /** City picker: the list with a search field. */
    private fun showCityPicker() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_city, null)
        // show() returns the dialog, which is passed on to WeatherCitySearch.
        val dlg = AlertDialog.Builder(this).setView(view).show()
        val list = view.findViewById<RecyclerView>(R.id.cpList)
        lifecycleScope.launch { WeatherCitySearch(list, view.findViewById(R.id.cpSearch), this@WeatherActivity, dlg).run() }
    }
}
