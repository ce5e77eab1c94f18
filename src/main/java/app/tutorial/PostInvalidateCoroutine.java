/*
 * Coroutine body that asks a PacksBackground to redraw by calling postInvalidate. Android allows
 * that call from any thread, so the body can run off the main thread. It completes with Unit right
 * after that single call.
 */
package app.tutorial;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.calnebex.jampad.components.PacksBackground;

public final class PostInvalidateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View to redraw; it is captured so create can rebuild the body for each new continuation.
     */
    public final PacksBackground $view;

    public PostInvalidateCoroutine(PacksBackground packsBackground, Continuation continuation) {
        super(2, continuation);
        this.$view = packsBackground;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PostInvalidateCoroutine(this.$view, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Returns invokeSuspend's result, which is always Unit because the body never suspends.
        return ((PostInvalidateCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$view.postInvalidate();
        return Unit.INSTANCE;
    }
}
