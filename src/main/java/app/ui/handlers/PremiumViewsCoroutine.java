package app.ui.handlers;

import com.calnebex.jampad.activities.PremiumActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import I6.z_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import U6.p_2;
import U5.Z_2;
import app.bindings.PremiumBinding;

/**
 * Ends the loading state on the premium screen: hides the progress view, then shows the start
 * button and makes it clickable again, undoing what PremiumClickListener's default action set.
 */
public final class PremiumViewsCoroutine extends SuspendLambda implements p_2<Object, Object, Object> {
    public final PremiumActivity activity;

    public PremiumViewsCoroutine(PremiumActivity premiumActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = premiumActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PremiumViewsCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PremiumViewsCoroutine premiumViewsCoroutine = (PremiumViewsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Object unit = z_2.a;
        premiumViewsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Z_2.r0(obj);
        PremiumActivity premiumActivity = this.activity;
        PremiumBinding premiumBinding = premiumActivity.binding;
        if (premiumBinding != null) {
            premiumBinding.progressView.setVisibility(4);
            PremiumBinding premiumBinding2 = premiumActivity.binding;
            if (premiumBinding2 != null) {
                premiumBinding2.startButton.setVisibility(0);
                PremiumBinding premiumBinding3 = premiumActivity.binding;
                if (premiumBinding3 != null) {
                    // Clickability returns last, only after the button is visible.
                    premiumBinding3.startButton.setClickable(true);
                    return z_2.a;
                }
                Z_2.s0("binding");
                throw null;
            }
            Z_2.s0("binding");
            throw null;
        }
        Z_2.s0("binding");
        throw null;
    }
}
