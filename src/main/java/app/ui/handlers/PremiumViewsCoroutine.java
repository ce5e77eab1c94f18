/*
 * Coroutine body that returns the premium screen's start area to its idle state. It hides the
 * progress view, shows the start button and makes it clickable again, reversing the view changes
 * the premium click listener makes before launching its job. It finishes without suspending.
 */
package app.ui.handlers;

import com.calnebex.jampad.activities.PremiumActivity;
import android.view.View;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.bindings.PremiumBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumViewsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        Object unit = Unit.INSTANCE;
        premiumViewsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PremiumActivity premiumActivity = this.activity;
        // binding is read before each of the three steps. A null binding at any point throws and
        // leaves earlier steps applied, for example progress hidden but the button still
        // invisible.
        PremiumBinding premiumBinding = premiumActivity.binding;
        if (premiumBinding != null) {
            // setVisibility changes views, so the dispatcher that launches this must be the main
            // thread. Android throws when a view hierarchy is changed from another thread.
            premiumBinding.progressView.setVisibility(View.INVISIBLE);
            PremiumBinding premiumBinding2 = premiumActivity.binding;
            if (premiumBinding2 != null) {
                premiumBinding2.startButton.setVisibility(View.VISIBLE);
                PremiumBinding premiumBinding3 = premiumActivity.binding;
                if (premiumBinding3 != null) {
                    // Clickable is restored last, so the button can only be tapped once it is
                    // visible again.
                    premiumBinding3.startButton.setClickable(true);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
