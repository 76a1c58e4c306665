/*
 * Lists weather cities in a RecyclerView and narrows them by a search query. `all` keeps the full
 * list given at construction, while `shown` is what the adapter counts and binds. filter rebuilds
 * `shown` from `all` and refreshes every row. Each bound row gets a click listener that hands its
 * city to the onClick callback.
 */
package cn.solnelin.upuktv.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import cn.solnelin.upuktv.api.WeatherCity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CityAdapter extends RecyclerView.Adapter<CityViewHolder> {

    private final List<WeatherCity> all;
    private final Function1 onClick;
    /**
     * Starts as the same list object as `all`. filter replaces the reference and never edits
     * either list in place.
     */
    private List<WeatherCity> shown;

    public CityAdapter(List<WeatherCity> list, Function1 onClick) {
        Intrinsics.checkNotNullParameter(list, "all");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.all = list;
        this.onClick = onClick;
        this.shown = list;
    }

    /**
     * Static bridge to the private onItemClick, so the row listener can reach the adapter's
     * callback.
     */
    public static void onCityClick(CityAdapter adapter, WeatherCity city, View view) {
        onItemClick(adapter, city, view);
    }

    @Override
    public int getItemCount() {
        return this.shown.size();
    }

    public final void filter(String str) {
        Intrinsics.checkNotNullParameter(str, "q");
        // The query is trimmed and lowercased with Locale.ROOT, so matching ignores case and
        // surrounding spaces regardless of the device locale.
        String lowerCase = StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // An empty or whitespace-only query restores the full list rather than matching every city
        // by an empty substring.
        if (lowerCase.length() == 0) {
            this.shown = this.all;
        } else {
            Iterable iterable = this.all;
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : iterable) {
                WeatherCity city = (WeatherCity) obj2;
                Locale locale = Locale.ROOT;
                String lowerCase2 = city.getName().toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                // A city is kept if either its name or its kw contains the query. For example, "
                // Ka " becomes "ka" and matches the name "Kashgar" even if its kw doesn't match.
                if (!StringsKt.contains(lowerCase2, lowerCase, false)) {
                    String lowerCase3 = city.getKw().toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
                    if (!StringsKt.contains(lowerCase3, lowerCase, false)) {
                        continue;
                    }
                }
                arrayList.add(obj2);
            }
            this.shown = arrayList;
        }
        // The whole list is replaced, so every row is redrawn instead of being diffed.
        notifyDataSetChanged();
    }

    private static final void onItemClick(CityAdapter adapter, WeatherCity city, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(city, "$c");
        // Invokes the callback with the city captured when the row was bound.
        adapter.onClick.invoke(city);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "h");
        WeatherCity city = this.shown.get(position);
        holder.getTv().setText(city.getName());
        TextView tv = holder.getTv();
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The font is set on every bind, so recycled rows always get it.
        tv.setTypeface(FontHelper.ukijFont(context));
        // A new listener is made on each bind, so a recycled row reports the city it currently
        // shows, not an earlier one.
        holder.itemView.setOnClickListener(new ItemClickListener(this, 2, city));
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_city, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new CityViewHolder(inflate);
    }
}
