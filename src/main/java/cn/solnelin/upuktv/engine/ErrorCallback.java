/*
 * Turns an IjkPlayerEngine error event into one message for onError, built from the second element
 * of the event's argument array. It returns Boolean.TRUE whether or not a callback is set.
 */
package cn.solnelin.upuktv.engine;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** IjkPlayerEngine 的出错事件：取第二个参数作错误信息转给 onError */
public final class ErrorCallback extends Lambda implements Function2 {

    final IjkPlayerEngine engine;

    public ErrorCallback(IjkPlayerEngine engine) {
        super(2);
        this.engine = engine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((String) obj, (Object[]) obj2);
    }

    public final Object invoke(String event, Object[] args) {
        Function1 errorCallback = this.engine.onError;
        if (errorCallback == null) {
            return Boolean.TRUE;
        }
        // A missing or null second element both give "?": args {a} yields "ijk err ?", args {a, 5}
        // yields "ijk err 5".
        Object detail = args.length > 1 ? args[1] : null;
        if (detail == null) {
            detail = "?";
        }
        errorCallback.invoke("ijk err " + detail);
        return Boolean.TRUE;
    }
}
