package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.api.SessionStore;
import cn.solnelin.upuktv.api.WeatherCity;
import android.widget.TextView;

import f.n_2;
import i1.j_2;
import m1.h_2;
import functional.l_2;
import w1.f_2;

public final class CityPickListener extends f_2 implements l_2 {
    final WeatherActivity activity;
    final n_2 dialog;
    public CityPickListener(WeatherActivity activity, n_2 dialog) { super(1); this.activity = activity; this.dialog = dialog; }
    @Override public Object invoke(Object obj) { invoke((WeatherCity) obj); return h_2.a; }

    /**
     * The name is stored first, then shown on btnCity, then the dialog is closed and weather
     * reloaded, so the choice persists even if loading fails.
     */
    public final void invoke(WeatherCity c) {
        j_2.m("c", c);
        SessionStore.INSTANCE.saveWeatherCity(c.getName());
        TextView btnCity = activity.btnCity;
        if (btnCity == null) {
            j_2.c0("btnCity");
            throw null;
        }
        btnCity.setText("\ud83d\udccd " + c.getName());
        dialog.d();
        activity.loadWeather(c.getName());
    }
}
