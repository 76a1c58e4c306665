package cn.solnelin.upuktv.engine;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Turns ijk info events into buffering state; code 701 means buffering started.
public final class BufferingForwarder extends Lambda implements Function2 {
    final IjkPlayerEngine engine;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((String) obj, (Object[]) obj2);
    }

    public final Object invoke(String str, Object[] objArr) {
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(objArr, "args");
        // args[1] is the info code; a missing entry becomes 0 and so reports not buffering.
        Object obj = ArraysKt.getOrNull(objArr, 1);
        Integer num2 = obj instanceof Integer ? (Integer) obj : null;
        int intValue = num2 != null ? num2.intValue() : 0;
        Function1 function1 = this.engine.onBuffering;
        if (function1 != null && (intValue == 701 || intValue == 702)) {
            // Only 701 (buffering start) and 702 (buffering end) report; other info events leave
            // the buffering state as it is.
            function1.invoke(Boolean.valueOf(intValue == 701));
        }
        return Boolean.FALSE;
    }

    public BufferingForwarder(IjkPlayerEngine ijkPlayerEngine) {
        super(2);
        this.engine = ijkPlayerEngine;
    }
}
