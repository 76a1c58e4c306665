/*
 * Click listener that holds an untyped host and payload and forwards them with the clicked view to
 * a static handler, where their types depend on kind.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object payload;

    public ItemClickListener(Object host, int kind2, Object payload) {
        this.kind = kind2;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.payload;
        Object obj2 = this.host;
        // Kind 0 expects a MainActivity and a ContactConfig, kind 1 a MemberActivity and a Plan,
        // and any other kind a CityAdapter and a WeatherCity; any other pairing fails with
        // ClassCastException at click time.
        switch (kind) {
            case 0:
                MainActivity.onWecomClick((MainActivity) obj2, (cn.solnelin.upuktv.ad.ContactConfig) obj, view);
                return;
            case 1:
                MemberActivity.onPlanClick((MemberActivity) obj2, (cn.solnelin.upuktv.api.Plan) obj, view);
                return;
            default:
                CityAdapter.onCityClick((CityAdapter) obj2, (cn.solnelin.upuktv.api.WeatherCity) obj, view);
                return;
        }
    }
}
