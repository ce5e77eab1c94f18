/*
 * A coroutine body bound to a main-screen binding; each run hands the binding's infoBannerFrame to
 * AppHelpers.drawAttention. invoke copies the coroutine through create with the same binding and
 * the new continuation, runs invokeSuspend on the copy, and returns Unit without waiting on
 * anything.
 */
package app.ui.handlers;

import android.widget.LinearLayout;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.databinding.ActivityMainBinding;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.facebook.internal.AppHelpers;

/**
 * Passes the exit layout to AppHelpers.drawAttention with 3000L and 0L. It never suspends, so it completes in one
 * pass.
 */
public final class HideExitLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityMainBinding binding;

    @Override
    public final Object invokeSuspend(Object result) {
        // The view comes from the binding captured at construction, not one looked up at run time,
        // so it is whichever layout that binding held.
        LinearLayout exitLayout = this.binding.infoBannerFrame;
        AppHelpers.drawAttention(exitLayout, 3000L, 0L);
        return Unit.INSTANCE;
    }

    public HideExitLayoutCoroutine(ActivityMainBinding activityMainBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = activityMainBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideExitLayoutCoroutine(this.binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        HideExitLayoutCoroutine coroutine = (HideExitLayoutCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
