package cn.solnelin.upuktv.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import f.n_2;

/**
 * Holds the whole rank dialog state so a tab button can repaint it; classId 0, 1 and any other
 * value select tabs 1, 2 and 3.
 */
public final class RankTabListener implements View.OnClickListener {
    public final int classId;
    public final List list;
    public final TextView textView;
    public final n_2 dialog;
    public final MainActivity activity;
    public final TextView textView2;
    public final TextView textView3;
    public final RecyclerView recyclerView;
    public final TextView textView4;

    public RankTabListener(List list, TextView textView, n_2 dialog, MainActivity mainActivity, TextView textView2, TextView textView3, RecyclerView recyclerView, TextView textView4, int i) {
        this.classId = i;
        this.list = list;
        this.textView = textView;
        this.dialog = dialog;
        this.activity = mainActivity;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.recyclerView = recyclerView;
        this.textView4 = textView4;
    }

    @Override
    public final void onClick(View view) {
        // All three tabs receive the same list, views and dialog; only the paint routine differs,
        // so the captured views must come from one dialog.
        switch (this.classId) {
            case 0:
                RankLoadCoroutine.paintRankTab1(this.list, this.textView, this.dialog, this.activity, this.textView2, this.textView3, this.recyclerView, this.textView4, view);
                return;
            case 1:
                RankLoadCoroutine.paintRankTab2(this.list, this.textView, this.dialog, this.activity, this.textView2, this.textView3, this.recyclerView, this.textView4, view);
                return;
            default:
                RankLoadCoroutine.paintRankTab3(this.list, this.textView, this.dialog, this.activity, this.textView2, this.textView3, this.recyclerView, this.textView4, view);
                return;
        }
    }
}
