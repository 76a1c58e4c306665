package cn.solnelin.upuktv.util;

public final class ToggleVodIdMatcher extends w1.f_2 implements v1.l_2 {
    final String vodId;

    /**
     * Same equality test as VodIdMatcher. FavStore.toggle uses it when the vodId is already
     * stored.
     */
    public final Boolean invoke(FavItem favItem) {
        i1.j_2.m("it", favItem);
        return i1.j_2.f(favItem.getVodId(), vodId);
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
