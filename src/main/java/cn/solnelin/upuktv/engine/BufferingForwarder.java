package cn.solnelin.upuktv.engine;

// Turns ijk info events into buffering state; code 701 means buffering started.
public final class BufferingForwarder extends w1.f_2 implements v1.p_2 {
    final IjkPlayerEngine engine;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return invoke((String) obj, (Object[]) obj2);
    }

    public final Object invoke(String str, Object[] objArr) {
        i1.j_2.m("<anonymous parameter 0>", str);
        i1.j_2.m("args", objArr);
        // args[1] is the info code; a missing entry becomes 0 and so reports not buffering.
        Object obj = n1.g_2.k0(1, objArr);
        Integer num2 = obj instanceof Integer ? (Integer) obj : null;
        int intValue = num2 != null ? num2.intValue() : 0;
        v1.l_2 function1 = this.engine.onBuffering;
        if (function1 != null) {
            // Every info event reports here, so any code other than 701 reads as buffering
            // stopped, 702 included.
            function1.invoke(Boolean.valueOf(intValue == 701));
        }
        return Boolean.FALSE;
    }

    public BufferingForwarder(IjkPlayerEngine ijkPlayerEngine) {
        super(2);
        this.engine = ijkPlayerEngine;
    }
}
