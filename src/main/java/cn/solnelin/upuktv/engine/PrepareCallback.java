/*
 * Adapts an IjkPlayerEngine event, a name with an argument array, into a call to the engine's
 * onPrepared. It returns Unit when a callback ran and null when none is set; the name and
 * arguments are not used.
 */
package cn.solnelin.upuktv.engine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** IjkPlayerEngine 的准备完成事件：转给 onPrepared */
public final class PrepareCallback extends Lambda implements Function2 {

    final IjkPlayerEngine engine;

    public PrepareCallback(IjkPlayerEngine engine) {
        super(2);
        this.engine = engine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((String) obj, (Object[]) obj2);
    }

    public final Object invoke(String event, Object[] args) {
        // Read at call time and, unlike PlayerListener's handling, never cleared here, so it can
        // fire again on a later prepare event.
        Function0 prepared = this.engine.onPrepared;
        if (prepared != null) {
            prepared.invoke();
            return Unit.INSTANCE;
        }
        return null;
    }
}
