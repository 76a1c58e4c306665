package cn.solnelin.upuktv.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.text.ranges.g_2;
import cn.solnelin.upuktv.api.WeatherCity;
import i1.j_2;
import functional.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CityAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

    private final List<WeatherCity> all;
    private final l_2 onClick;
    /**
     * Either the all list itself or a new filtered list; getItemCount and binding read only this.
     */
    private List<WeatherCity> shown;

    public CityAdapter(List<WeatherCity> list, l_2 onClick) {
        j_2.m("all", list);
        j_2.m("onClick", onClick);
        this.all = list;
        this.onClick = onClick;
        this.shown = list;
    }

    public static void onCreateViewHolder$lambda$0(CityAdapter adapter, WeatherCity city, View view) {
        onItemClick(adapter, city, view);
    }

    @Override
    public int getItemCount() {
        return this.shown.size();
    }

    /**
     * Lowercases with Locale.ROOT so matching does not depend on the device locale. An empty query
     * restores the full list instead of filtering.
     */
    public final void filter(String str) {
        j_2.m("q", str);
        String lowerCase = g_2.u0(str).toString().toLowerCase(Locale.ROOT);
        j_2.l("toLowerCase(...)", lowerCase);
        if (lowerCase.length() == 0) {
            this.shown = this.all;
        } else {
            Iterable iterable = this.all;
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : iterable) {
                WeatherCity city = (WeatherCity) obj2;
                Locale locale = Locale.ROOT;
                String lowerCase2 = city.getName().toLowerCase(locale);
                j_2.l("toLowerCase(...)", lowerCase2);
                // A city is kept if either its name or its kw matches; kw is checked only when the
                // name does not.
                if (!g_2.i0(lowerCase2, lowerCase, false)) {
                    String lowerCase3 = city.getKw().toLowerCase(locale);
                    j_2.l("toLowerCase(...)", lowerCase3);
                    if (!g_2.i0(lowerCase3, lowerCase, false)) {
                        continue;
                    }
                }
                arrayList.add(obj2);
            }
            this.shown = arrayList;
        }
        // Full refresh, because the shown list can change length and contents arbitrarily.
        notifyDataSetChanged();
    }

    private static final void onItemClick(CityAdapter adapter, WeatherCity city, View view) {
        j_2.m("this$0", adapter);
        j_2.m("$c", city);
        adapter.onClick.invoke(city);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        j_2.m("h", holder);
        WeatherCity city = this.shown.get(position);
        holder.getTv().setText(city.getName());
        TextView tv = holder.getTv();
        Context context = holder.itemView.getContext();
        j_2.l("getContext(...)", context);
        tv.setTypeface(FontHelper.ukijFont(context));
        // The listener is reset on every bind because a recycled holder would otherwise still
        // point at its previous city.
        holder.itemView.setOnClickListener(new ItemClickListener(this, 2, city));
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        j_2.m("parent", parent);
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_city, parent, false);
        j_2.j(inflate);
        return new ChannelViewHolder(inflate);
    }
}
