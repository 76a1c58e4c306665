package cn.solnelin.upuktv.ui;

import java.util.List;

import m1.a_2;
import w1.d_2;

public final class MainCatalog {

    private MainCatalog() {
    }

    public MainCatalog(d_2 defaultConstructorMarker) {
        this();
    }

    /**
     * Both getters return the activity's shared static lists directly, not copies.
     */
    public final List<a_2> getAREAS() {
        return MainActivity.AREAS;
    }

    public final List<VodTab> getTABS() {
        return MainActivity.TABS;
    }
}
