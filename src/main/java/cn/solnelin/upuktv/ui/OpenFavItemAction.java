/*
 * No-argument function that opens a saved FavItem in FavActivity, passing its vod id and title to
 * open; invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.util.FavItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenFavItemAction extends Lambda implements Function0 {
    final FavActivity activity;
    final FavItem item;

    public OpenFavItemAction(FavActivity favActivity, FavItem favItem) {
        super(0);
        this.activity = favActivity;
        this.item = favItem;
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The item is read when the function is invoked, not at construction, so later changes to
        // the item are seen.
        this.activity.open(this.item.getVodId(), this.item.getTitle());
    }
}
