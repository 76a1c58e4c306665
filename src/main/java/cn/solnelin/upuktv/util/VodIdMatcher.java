/*
 * A one-argument predicate over FavItem, true when the item's vodId equals the captured one.
 * FavStore.add uses it with removeAll so that a re-added id is not duplicated.
 */
package cn.solnelin.upuktv.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VodIdMatcher extends Lambda implements Function1 {
    final String vodId;

    public final Boolean invoke(FavItem favItem) {
        Intrinsics.checkNotNullParameter(favItem, "it");
        return Intrinsics.areEqual(favItem.getVodId(), vodId);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FavItem) o);
    }

    public VodIdMatcher(String str) {
        super(1);
        vodId = str;
    }
}
