/*
 * Resume state of UpukApiClient.favToggle as a Kotlin continuation: invokeSuspend stores the
 * resumed value in result, sets label's sign bit, then calls favToggle again with null arguments
 * and itself.
 */
package cn.solnelin.upuktv.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavToggleContinuation extends ContinuationImpl {
    int label;
    Object result;
    final UpukApiClient client;

    public FavToggleContinuation(UpukApiClient apiClient, Continuation continuation) {
        super(continuation);
        this.client = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.favToggle(null, null, null, this);
    }
}
