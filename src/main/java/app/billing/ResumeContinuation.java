package app.billing;

import M6.f_2;

import coroutines.SuspendFrame;

public final class ResumeContinuation extends SuspendFrame {
    public Object result;
    public int label;
    public final PackCatalog catalog;

    public ResumeContinuation(PackCatalog catalog, f_2 completion) {
        super(completion);
        this.catalog = catalog;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks a resumption for fetchPacks, which receives this
        // frame as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.catalog.fetchPacks(null, this);
    }
}
