package callbacks;


import app.actions.ActionRunnable;

import com.calnebex.jampad.activities.PremiumActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Listens for the subscription details. Kind 4: the premium screen refreshes its offers once they arrive. */
public final class SubscriptionCallback implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public SubscriptionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object details) {
        PremiumActivity activity = (PremiumActivity) target;
        activity.runOnUiThread(new ActionRunnable(6, activity));
        return Unit.INSTANCE;
    }
}
