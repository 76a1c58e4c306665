package androidx.media3.datasource;

import java.util.Map;

import base.Predicate;

// One predicate class shared by several filters; kind picks which one applies.
public final class HeaderNullFilter implements Predicate {
    public final int kind;

    public HeaderNullFilter(int kind) {
        this.kind = kind;
    }

    @Override // base.Predicate
    public final boolean apply(Object obj) {
        // Kind 0 expects a Map.Entry, and every other kind expects a String; an argument of the
        // wrong type throws ClassCastException here.
        switch (this.kind) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.c((Map.Entry) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((String) obj);
            default:
                return UiUtils.matches((String) obj);
        }
    }
}
