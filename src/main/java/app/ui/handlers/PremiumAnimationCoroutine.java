/*
 * Coroutine body that hands an AnimatorSet to the premium activity's UI thread. It builds an
 * ActionRunnable with selector 7 and the set, passes it to runOnUiThread, and returns without
 * suspending, so it can be launched from a background dispatcher.
 */
package app.ui.handlers;

import android.animation.AnimatorSet;

import com.calnebex.jampad.activities.PremiumActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.actions.ActionRunnable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PremiumAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PremiumActivity activity;
    public final AnimatorSet animatorSet;

    public PremiumAnimationCoroutine(PremiumActivity premiumActivity, AnimatorSet animatorSet, Continuation continuation) {
        super(2, continuation);
        this.activity = premiumActivity;
        this.animatorSet = animatorSet;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PremiumAnimationCoroutine(activity, animatorSet, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PremiumAnimationCoroutine premiumAnimationCoroutine = (PremiumAnimationCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        premiumAnimationCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = 7;
        // runOnUiThread runs the runnable at once if already on the UI thread and posts it
        // otherwise. Either way the set is handled on the main thread.
        this.activity.runOnUiThread(new ActionRunnable(i, this.animatorSet));
        return Unit.INSTANCE;
    }
}
