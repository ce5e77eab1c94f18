package handlers;


import app.pack.PaidType;

import com.calnebex.jampad.activities.PaidPack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Watches a pack's paid state. Kind 1: once the pack is bought or free, the paid pack screen opens it. */
public final class PackStateObserver implements Function1<Object, Object> {
    public final Object target;
    public final int kind;

    public PackStateObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object state) {
        if (state == PaidType.BOUGHT || state == PaidType.FREE) {
            ((PaidPack) target).launchPackAndFinish();
        }
        return Unit.INSTANCE;
    }
}
