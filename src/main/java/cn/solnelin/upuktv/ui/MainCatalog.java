/*
 * A holder with no state that exposes MainActivity's static AREAS and TABS lists. The getters
 * return those shared list objects themselves.
 */
package cn.solnelin.upuktv.ui;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainCatalog {

    private MainCatalog() {
    }

    /**
     * A public constructor that only delegates to the private one. The marker argument is ignored.
     */
    public MainCatalog(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public final List<Pair<String, String>> getAREAS() {
        return MainActivity.AREAS;
    }

    public final List<TabDef> getTABS() {
        return MainActivity.TABS;
    }
}
