package cn.solnelin.upuktv.update;

import kotlin.coroutines.Continuation;

/** Continuation for {@link UpdateChecker#check}; the sign bit of {@code label} marks a resumed call. */
public final class UpdateCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedArg0;
    Object savedArg1;
    int label;
    Object result;
    final UpdateChecker checker;

    public UpdateCheckContinuation(UpdateChecker checker, Continuation c) {
        super(c);
        this.checker = checker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Both fields are set before re-entering check, and the null first argument means check
        // must take its state from this object.
        this.label |= Integer.MIN_VALUE;
        return checker.check(null, this);
    }
}
