/*
 * A Java class that acts as a Kotlin () -> Unit by extending Lambda with arity 0 and implementing
 * Function0. invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import android.content.Intent;

import cn.solnelin.upuktv.api.VodItem;
import cn.solnelin.upuktv.util.HistoryStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Card click of a search result: writes a history entry, then opens the player at episode 0.
 */
public final class PlaySearchResultAction extends Lambda<Unit> implements Function0<Unit> {
    final SearchActivity activity;
    final VodItem vod;

    public PlaySearchResultAction(SearchActivity activity, VodItem vod) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.activity = activity;
        this.vod = vod;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The history entry is written before the player starts, with null, 0L and 0 passed for
        // the remaining fields.
        HistoryStore.INSTANCE.add(activity, vod.getName(), vod.getPic(), vod.getVodId(), null, 0L, 0);
        Intent i = new Intent(activity, PlayerActivity.class);
        i.putExtra("title", vod.getName());
        i.putExtra("vodId", vod.getVodId());
        // A null category becomes "", so the extra is never null.
        i.putExtra("cat", vod.getCat() != null ? vod.getCat() : "");
        i.putExtra("vip", vod.isVip());
        i.putExtra("ep", 0);
        activity.startActivity(i);
    }
}
