package cn.solnelin.upuktv.api;

import o1.Continuation;
import q1.ContinuationImpl;

/**
 * Suspend continuation of ApiClient.postJson; the null arguments are ignored on resume, which
 * reads saved state.
 */
public final class PostJsonContinuation extends ContinuationImpl {
    int label;
    Object result;
    final ApiClient client;

    public PostJsonContinuation(ApiClient apiClient, Continuation continuation) {
        super(continuation);
        this.client = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume for postJson.
        this.label |= Integer.MIN_VALUE;
        return this.client.postJson(null, null, this);
    }
}
