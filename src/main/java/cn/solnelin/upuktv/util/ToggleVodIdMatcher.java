/*
 * A one-argument predicate over FavItem, true when the item's vodId equals the captured vodId.
 * FavStore.toggle passes it to removeAll to drop every entry with that id.
 */
package cn.solnelin.upuktv.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToggleVodIdMatcher extends Lambda implements Function1 {
    final String vodId;

    public final Boolean invoke(FavItem favItem) {
        Intrinsics.checkNotNullParameter(favItem, "it");
        return Intrinsics.areEqual(favItem.getVodId(), vodId);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FavItem) o);
    }

    public ToggleVodIdMatcher(String str) {
        super(1);
        vodId = str;
    }
}
