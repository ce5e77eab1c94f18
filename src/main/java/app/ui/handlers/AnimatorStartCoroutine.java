/*
 * Coroutine body that starts an AnimatorSet passed in at construction. create copies the set into
 * a fresh instance for each launch, and invoke runs the body at once. invokeSuspend rethrows a
 * failed result before starting the animation and never suspends.
 */
package app.ui.handlers;

import android.animation.AnimatorSet;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnimatorStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnimatorSet animatorSet;

    public AnimatorStartCoroutine(AnimatorSet animatorSet, Continuation continuation) {
        super(2, continuation);
        this.animatorSet = animatorSet;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnimatorStartCoroutine(animatorSet, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AnimatorStartCoroutine animatorStartCoroutine = (AnimatorStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        animatorStartCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // start() runs on whatever dispatcher launched this coroutine. Android animators need a
        // thread with a Looper, normally the main thread.
        this.animatorSet.start();
        return Unit.INSTANCE;
    }
}
