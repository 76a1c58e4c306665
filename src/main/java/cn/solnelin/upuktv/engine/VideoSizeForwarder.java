/*
 * Handles every call on the OnVideoSizeChangedListener proxy that IjkPlayerEngine registers,
 * ignoring the method name. It reads the width and height and forwards them to the engine's
 * onVideoSize callback only when both are positive. A missing or non-Integer argument counts as 0,
 * so such an event is dropped. For example, args [x, 1280, 720] forward (1280, 720), while [x,
 * 1280] forward nothing.
 */
package cn.solnelin.upuktv.engine;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Passes the width (args[1]) and height (args[2]) of an ijk video size event on to the engine.
public final class VideoSizeForwarder extends Lambda implements Function2 {
    final IjkPlayerEngine engine;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((String) obj, (Object[]) obj2);
    }

    public final Object invoke(String str, Object[] objArr) {
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(objArr, "args");
        Object obj = ArraysKt.getOrNull(objArr, 1);
        Integer num = null;
        Integer num2 = obj instanceof Integer ? (Integer) obj : null;
        int intValue = num2 != null ? num2.intValue() : 0;
        Object obj2 = ArraysKt.getOrNull(objArr, 2);
        if (obj2 instanceof Integer) {
            num = (Integer) obj2;
        }
        int intValue2 = num != null ? num.intValue() : 0;
        // A zero or negative size in either dimension is never forwarded, so the callback only
        // sees usable dimensions.
        if (intValue > 0 && intValue2 > 0) {
            Function2 function2 = this.engine.onVideoSize;
            if (function2 != null) {
                function2.invoke(Integer.valueOf(intValue), Integer.valueOf(intValue2));
            }
        }
        // The return value is not used: the proxy in IjkPlayerEngine picks its own default from
        // the listener method's return type.
        return Boolean.FALSE;
    }

    public VideoSizeForwarder(IjkPlayerEngine ijkPlayerEngine) {
        super(2);
        this.engine = ijkPlayerEngine;
    }
}
