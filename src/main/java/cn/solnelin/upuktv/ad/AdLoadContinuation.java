/*
 * Resume state of AdConfigLoader.load as a Kotlin coroutine continuation: on resume, invokeSuspend
 * stores the result, sets the sign bit of label and calls load again with itself. The fields are
 * package-visible, so load in the same package can reach them.
 */
package cn.solnelin.upuktv.ad;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** AdConfigLoader.load 的挂起续体 */
public final class AdLoadContinuation extends ContinuationImpl {
    int label;
    int savedInt0;
    int savedInt1;
    int savedInt2;
    Object result;
    Object savedObject0;
    final AdConfigLoader loader;

    public AdLoadContinuation(AdConfigLoader adConfigLoader, Continuation continuation) {
        super(continuation);
        this.loader = adConfigLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(this);
    }
}
