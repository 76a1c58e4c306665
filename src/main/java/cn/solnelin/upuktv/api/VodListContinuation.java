/*
 * Resume state of UpukApiClient.getVodList as a Kotlin continuation: invokeSuspend stores the
 * resumed value, sets label's sign bit and calls getVodList again with 0 and itself.
 */
package cn.solnelin.upuktv.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VodListContinuation extends ContinuationImpl {
    int label;
    Object result;
    final UpukApiClient client;

    public VodListContinuation(UpukApiClient apiClient, Continuation continuation) {
        super(continuation);
        this.client = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.getVodList(0, this);
    }
}
