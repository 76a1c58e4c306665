/*
 * Adapts an IjkPlayerEngine event, an event name with an argument array, into a call to the
 * engine's onCompletion, read at the moment of the event. It returns Unit when a callback ran and
 * null when none is set; the name and arguments are not used.
 */
package cn.solnelin.upuktv.engine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** IjkPlayerEngine 的播放结束事件：转给 onCompletion */
public final class CompletionCallback extends Lambda implements Function2 {

    final IjkPlayerEngine engine;

    public CompletionCallback(IjkPlayerEngine engine) {
        super(2);
        this.engine = engine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Any other argument types throw ClassCastException at these casts.
        return invoke((String) obj, (Object[]) obj2);
    }

    public final Object invoke(String event, Object[] args) {
        Function0 completion = this.engine.onCompletion;
        if (completion != null) {
            completion.invoke();
            return Unit.INSTANCE;
        }
        return null;
    }
}
