package cn.solnelin.upuktv.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes;
import i1.j_2;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    private final TextView tv;

    public ChannelViewHolder(View v) {
        super(v);
        j_2.m("v", v);
        // The item layout must supply a TextView under this id; the cast fails for any other view
        // type.
        View findViewById = v.findViewById(IdRes.tvCity);
        j_2.l("findViewById(...)", findViewById);
        this.tv = (TextView) findViewById;
    }

    public final TextView getTv() {
        return this.tv;
    }
}
