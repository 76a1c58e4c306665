/*
 * A one-argument predicate over HistItem. It matches when the item's vodId equals the given
 * non-null vodId, or its liveUrl equals the given non-null liveUrl. A null criterion never
 * matches, so with both null it matches nothing.
 */
package cn.solnelin.upuktv.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HistItemMatcher extends Lambda implements Function1 {
    final String vodId;
    final String liveUrl;

    public final Boolean invoke(HistItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (this.vodId != null && Intrinsics.areEqual(it.getVodId(), this.vodId)) || (this.liveUrl != null && Intrinsics.areEqual(it.getLiveUrl(), this.liveUrl));
    }

    @Override
    public Object invoke(Object o) {
        return invoke((HistItem) o);
    }

    public HistItemMatcher(String str, String str2) {
        super(1);
        this.vodId = str;
        this.liveUrl = str2;
    }
}
