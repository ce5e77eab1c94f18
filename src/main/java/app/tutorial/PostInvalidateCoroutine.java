package app.tutorial;

import runtime.Unit;

import suspension.CoroutineSingletons;

import lambdas.SuspendLambdaBase;

import checks.Intrinsics;

import functions.Function2;

import app.context.Continuation;
import app.coroutines.select.CoroutineScope;

import com.calnebex.jampad.components.PacksBackground;

/**
 * Coroutine body that requests a redraw of the packs background.
 */
public final class PostInvalidateCoroutine extends SuspendLambdaBase implements Function2 {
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
        // Returns the body's result directly, which is always Unit.
        return ((PostInvalidateCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Intrinsics.throwIfFailure(obj);
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        this.$view.postInvalidate();
        return Unit.INSTANCE;
    }
}
