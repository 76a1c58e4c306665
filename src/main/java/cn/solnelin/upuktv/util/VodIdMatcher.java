package cn.solnelin.upuktv.util;

public final class VodIdMatcher extends w1.f_2 implements v1.l_2 {
    final String vodId;

    /**
     * True when the item's vodId equals the captured one. FavStore.add uses this to match existing
     * entries.
     */
    public final Boolean invoke(FavItem favItem) {
        i1.j_2.m("it", favItem);
        return i1.j_2.f(favItem.getVodId(), vodId);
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
