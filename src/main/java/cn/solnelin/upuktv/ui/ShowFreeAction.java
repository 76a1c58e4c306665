package cn.solnelin.upuktv.ui;

import m1.h_2;
import functional.a_2;
import w1.f_2;

/**
 * Wraps showFree so it can be passed where an invocable action is expected.
 */
public final class ShowFreeAction extends f_2 implements a_2 {
    final MainActivity activity;
    public ShowFreeAction(MainActivity activity) { super(0); this.activity = activity; }
    @Override public Object invoke() { runShowFree(); return h_2.a; }

    public final void runShowFree() {
        activity.showFree();
    }
}
