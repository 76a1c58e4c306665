package cn.solnelin.upuktv.util;

public final class HistItemMatcher extends w1.f_2 implements v1.l_2 {
    final String vodId;
    final String liveUrl;

    public final Boolean invoke(HistItem it) {
        i1.j_2.m("it", it);
        // A null vodId or liveUrl is skipped as a key, so a matcher built with both null never
        // matches.
        return (this.vodId != null && i1.j_2.f(it.getVodId(), this.vodId)) || (this.liveUrl != null && i1.j_2.f(it.getLiveUrl(), this.liveUrl));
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
