/*
 * Coroutine body that asks the shared AdManager to preload for the loading screen. It hands
 * AdManager an ActionCallback built with code 4 and the same activity, then completes without
 * suspending.
 */
package app.ui.handlers;

import com.calnebex.jampad.activities.LoadingActivity;

import ads.AdManager;
import app.callbacks.ActionCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadingRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoadingActivity activity;

    public LoadingRequestCoroutine(LoadingActivity loadingActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = loadingActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadingRequestCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadingRequestCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p);
        // The activity is passed twice: once as the context for the preload, and once as the
        // target the callback acts on. What code 4 selects is decided inside ActionCallback.
        AdManager.INSTANCE.preload(this.activity, new ActionCallback(4, this.activity));
        return Unit.INSTANCE;
    }
}
