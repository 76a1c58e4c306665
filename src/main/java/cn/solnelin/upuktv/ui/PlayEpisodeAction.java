/*
 * Closes the dialog and reopens a history entry in PlayerActivity. Live entries pass a title and
 * the stream url. Other entries pass a title, vodId and episode, plus the saved position only when
 * it is positive.
 */
package cn.solnelin.upuktv.ui;

import android.content.Intent;

import cn.solnelin.upuktv.util.HistItem;
import androidx.appcompat.app.AlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayEpisodeAction extends Lambda implements Function0 {
    final AlertDialog dialog;
    final MainActivity activity;
    final HistItem item;
    public PlayEpisodeAction(AlertDialog dialog, MainActivity activity, HistItem item) { super(0); this.dialog = dialog; this.activity = activity; this.item = item; }
    @Override public Object invoke() { launchPlayer(); return Unit.INSTANCE; }

    public final void launchPlayer() {
        // Dismissed first, so the dialog is gone before the player opens.
        dialog.dismiss();
        Intent i = new Intent(activity, PlayerActivity.class);
        if (item.isLive()) {
            i.putExtra("title", item.getTitle());
            i.putExtra("url", item.getLiveUrl());
        } else {
            i.putExtra("title", item.getTitle());
            i.putExtra("vodId", item.getVodId());
            i.putExtra("ep", item.getEp());
            // A position of 0 or less adds no "pos" extra at all, so the player receives no
            // position to resume from.
            if (item.getPos() > 0L) i.putExtra("pos", item.getPos());
        }
        activity.startActivity(i);
    }
}
