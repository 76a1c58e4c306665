package cn.solnelin.upuktv.ui;

import android.content.Intent;

import cn.solnelin.upuktv.api.VodItem;
import f.n_2;
import m1.h_2;
import functional.a_2;
import w1.f_2;

public final class CardPlayHandler extends f_2 implements a_2 {
    final n_2 dialog;
    final MainActivity activity;
    final VodItem vod;
    public CardPlayHandler(n_2 dialog, MainActivity activity, VodItem vod) { super(0); this.dialog = dialog; this.activity = activity; this.vod = vod; }
    @Override public Object invoke() { launchVod(); return h_2.a; }

    public final void launchVod() {
        dialog.d();
        Intent i = new Intent(activity, PlayerActivity.class);
        i.putExtra("title", vod.getName());
        i.putExtra("vodId", vod.getVodId());
        // A null category is sent as an empty string, so the player always receives a cat extra.
        String c = vod.getCat(); i.putExtra("cat", c == null ? "" : c);
        i.putExtra("vip", vod.isVip());
        // Cards always start at episode 0 and never send a resume position.
        i.putExtra("ep", 0);
        activity.startActivity(i);
    }
}
