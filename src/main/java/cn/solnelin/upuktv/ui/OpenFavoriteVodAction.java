/*
 * No-argument function that opens a VodItem from FavActivity by passing its vod id and name to
 * open; invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.api.VodItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenFavoriteVodAction extends Lambda implements Function0 {
    final FavActivity activity;
    final VodItem vod;

    public OpenFavoriteVodAction(FavActivity favActivity, VodItem vodItem) {
        super(0);
        this.activity = favActivity;
        this.vod = vodItem;
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // VodItem supplies its name as the title argument, where OpenFavItemAction passes
        // FavItem's title.
        this.activity.open(this.vod.getVodId(), this.vod.getName());
    }
}
