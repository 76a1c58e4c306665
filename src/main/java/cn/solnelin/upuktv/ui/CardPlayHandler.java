/*
 * Closes the dialog and opens PlayerActivity for a VOD item, passing title, vodId, category, VIP
 * flag and a starting episode of 0 as Intent extras.
 */
package cn.solnelin.upuktv.ui;

import android.content.Intent;

import cn.solnelin.upuktv.api.VodItem;
import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CardPlayHandler extends Lambda implements Function0 {
    final AlertDialog dialog;
    final MainActivity activity;
    final VodItem vod;
    public CardPlayHandler(AlertDialog dialog, MainActivity activity, VodItem vod) { super(0); this.dialog = dialog; this.activity = activity; this.vod = vod; }
    @Override public Object invoke() { launchVod(); return Unit.INSTANCE; }

    public final void launchVod() {
        // Dismissed before starting the activity, so the dialog is gone even if the launch throws.
        dialog.dismiss();
        Intent i = new Intent(activity, PlayerActivity.class);
        i.putExtra("title", vod.getName());
        i.putExtra("vodId", vod.getVodId());
        // A null category is sent as an empty string, so the "cat" extra is always a non-null
        // String.
        String c = vod.getCat(); i.putExtra("cat", c == null ? "" : c);
        i.putExtra("vip", vod.isVip());
        i.putExtra("ep", 0);
        activity.startActivity(i);
    }
}
