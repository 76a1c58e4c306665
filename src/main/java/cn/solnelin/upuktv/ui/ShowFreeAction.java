/*
 * A Function0 callback that calls MainActivity.showFree on the activity captured at construction
 * and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowFreeAction extends Lambda implements Function0 {
    final MainActivity activity;
    public ShowFreeAction(MainActivity activity) { super(0); this.activity = activity; }
    @Override public Object invoke() { runShowFree(); return Unit.INSTANCE; }

    public final void runShowFree() {
        activity.showFree();
    }
}
