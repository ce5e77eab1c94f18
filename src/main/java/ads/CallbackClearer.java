package ads;

import U5.Z_2;
import U6.l_2;
import I6.z_2;

/**
 * One-shot wrapper. Kind 0 clears owner.loadCallback and any other kind clears owner.showCallback
 * before the Boolean is passed on.
 */
public final class CallbackClearer implements l_2 {
    @Override
    public Object invoke(Object obj) {
        Object unit = z_2.a;
        int kind = this.kind;
        AdUnit owner = this.owner;
        l_2 cb = this.callback;
        boolean param = ((Boolean) obj).booleanValue();
        switch (kind) {
            case 0:
                Z_2.k(owner, "this$0");
                // Clearing first means a callback that registers a new load callback keeps it.
                owner.loadCallback = null;
                cb.invoke(param);
                return unit;
            default:
                Z_2.k(owner, "this$0");
                owner.showCallback = null;
                cb.invoke(param);
                return unit;
        }
    }

    public final int kind;
    public final AdUnit owner;
    public final l_2 callback;
    
    public CallbackClearer(AdUnit owner, l_2 callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }
}
