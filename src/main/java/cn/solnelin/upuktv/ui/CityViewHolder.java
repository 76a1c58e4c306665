/*
 * Holds the city-name TextView of one city row. It is looked up once by id when the holder is
 * created, so binding doesn't search the view tree again.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes;
import kotlin.jvm.internal.Intrinsics;

public final class CityViewHolder extends RecyclerView.ViewHolder {

    private final TextView tv;

    public CityViewHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        View findViewById = v.findViewById(IdRes.tvCity);
        // A row layout without tvCity fails here at creation, not later at bind time.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.tv = (TextView) findViewById;
    }

    public final TextView getTv() {
        return this.tv;
    }
}
