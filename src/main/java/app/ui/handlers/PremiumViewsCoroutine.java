package app.ui.handlers;

import com.calnebex.jampad.activities.PremiumActivity;

import app.coroutines.select.A_2;
import M6.f_2;
import I6.z_2;
import N6.a_2;
import O6.i_2;
import U6.p_2;
import U5.Z_2;
import app.bindings.PremiumBinding;

/**
 * Ends the loading state on the premium screen: hides the progress view, then shows the start
 * button and makes it clickable again, undoing what PremiumClickListener's default action set.
 */
public final class PremiumViewsCoroutine extends i_2 implements p_2 {
    public final PremiumActivity activity;

    public PremiumViewsCoroutine(PremiumActivity premiumActivity, f_2 continuation) {
        super(2, continuation);
        this.activity = premiumActivity;
    }

    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        return new PremiumViewsCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PremiumViewsCoroutine premiumViewsCoroutine = (PremiumViewsCoroutine) create((A_2) obj, (f_2) obj2);
        z_2 unit = z_2.a;
        premiumViewsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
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
