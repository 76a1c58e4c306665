/*
 * Handles a city chosen in the picker. In this order, it saves the name to SessionStore, labels
 * the city button, closes the dialog and loads weather for that city.
 */
package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.api.SessionStore;
import cn.solnelin.upuktv.api.WeatherCity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CityPickListener extends Lambda implements Function1 {
    final WeatherActivity activity;
    final AlertDialog dialog;
    public CityPickListener(WeatherActivity activity, AlertDialog dialog) { super(1); this.activity = activity; this.dialog = dialog; }
    /**
     * The generic entry casts its argument to WeatherCity, so any other type throws
     * ClassCastException.
     */
    @Override public Object invoke(Object obj) { invoke((WeatherCity) obj); return Unit.INSTANCE; }

    public final void invoke(WeatherCity c) {
        Intrinsics.checkNotNullParameter(c, "c");
        SessionStore.INSTANCE.saveWeatherCity(c.getName());
        TextView btnCity = activity.btnCity;
        // If btnCity was never assigned this throws, but the city has already been saved and the
        // dialog stays open.
        if (btnCity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCity");
            throw null;
        }
        btnCity.setText("\ud83d\udccd " + c.getName());
        dialog.dismiss();
        activity.loadWeather(c.getName());
    }
}
