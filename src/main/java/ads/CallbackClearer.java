/*
 * Forwards a Boolean result to a wrapped callback after clearing the owning AdUnit's matching
 * slot: kind 0 empties loadCallback, and any other kind empties showCallback.
 */
package ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


public final class CallbackClearer implements Function1 {
    @Override
    public Object invoke(Object obj) {
        Object unit = Unit.INSTANCE;
        int kind = this.kind;
        AdUnit owner = this.owner;
        Function1 cb = this.callback;
        boolean param = ((Boolean) obj).booleanValue();
        // The slot is emptied before forwarding, so a callback that starts a new load or show can
        // register a fresh callback and keep it.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.loadCallback = null;
                cb.invoke(param);
                return unit;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.showCallback = null;
                cb.invoke(param);
                return unit;
        }
    }

    public final int kind;
    public final AdUnit owner;
    public final Function1 callback;
    
    public CallbackClearer(AdUnit owner, Function1 callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }
}
