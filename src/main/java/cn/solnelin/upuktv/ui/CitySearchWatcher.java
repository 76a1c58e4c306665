/*
 * Re-filters the city list on every text change. Null text becomes an empty query, which shows all
 * cities.
 */
package cn.solnelin.upuktv.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CitySearchWatcher implements TextWatcher {

    final CityAdapter adapter;

    public CitySearchWatcher(CityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CityAdapter cityAdapter = this.adapter;
        String obj = s != null ? s.toString() : null;
        if (obj == null) {
            obj = "";
        }
        // Filtering runs on each keystroke, straight from the current full text.
        cityAdapter.filter(obj);
    }

    /**
     * Only onTextChanged reacts. This callback and beforeTextChanged do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
