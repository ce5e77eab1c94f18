/*
 * Resume state for PackCatalog.fetchPacks: invokeSuspend stores the result and re-enters
 * fetchPacks with itself.
 */
package app.billing;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PackCatalog catalog;

    public ResumeContinuation(PackCatalog catalog, Continuation completion) {
        super(completion);
        this.catalog = catalog;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high label bit marks the next call as a resumption, not a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.catalog.fetchPacks(null, this);
    }
}
