package cn.solnelin.upuktv.ui;

import android.content.Intent;

import cn.solnelin.upuktv.util.HistItem;
import f.n_2;
import m1.h_2;
import functional.a_2;
import w1.f_2;

public final class PlayEpisodeAction extends f_2 implements a_2 {
    final n_2 dialog;
    final MainActivity activity;
    final HistItem item;
    public PlayEpisodeAction(n_2 dialog, MainActivity activity, HistItem item) { super(0); this.dialog = dialog; this.activity = activity; this.item = item; }
    @Override public Object invoke() { launchPlayer(); return h_2.a; }

    public final void launchPlayer() {
        dialog.d();
        Intent i = new Intent(activity, PlayerActivity.class);
        // Live items carry only title and url. VOD items carry id and episode, and pos only when
        // positive, so zero or negative sends no pos extra.
        if (item.isLive()) {
            i.putExtra("title", item.getTitle());
            i.putExtra("url", item.getLiveUrl());
        } else {
            i.putExtra("title", item.getTitle());
            i.putExtra("vodId", item.getVodId());
            i.putExtra("ep", item.getEp());
            if (item.getPos() > 0L) i.putExtra("pos", item.getPos());
        }
        activity.startActivity(i);
    }
}
