/*
 * Coroutine body that calls loadIfNeeded on the pack of a BlurPackImageFrameLayout, using the
 * layout's context. It has no suspension point, so each launch runs the load straight through on
 * the dispatcher that started it and completes with Unit.
 */
package app.tutorial;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.calnebex.jampad.components.BlurPackImageFrameLayout;
import com.calnebex.jampad.ext.Pack;

public final class PackLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Layout whose pack is loaded; it is captured so create can build fresh instances for new
     * continuations.
     */
    public final BlurPackImageFrameLayout $layout;

    public PackLoadingCoroutine(BlurPackImageFrameLayout blurPackImageFrameLayout, Continuation continuation) {
        super(2, continuation);
        this.$layout = blurPackImageFrameLayout;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PackLoadingCoroutine(this.$layout, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a new instance bound to the given continuation and runs its body once.
        PackLoadingCoroutine packLoadingCoroutine = (PackLoadingCoroutine) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        packLoadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BlurPackImageFrameLayout blurPackImageFrameLayout = this.$layout;
        Pack pack = blurPackImageFrameLayout.getPack();
        // The layout must already hold a pack; a null one makes this check throw
        // NullPointerException before any loading starts.
        Intrinsics.checkNotNull(pack);
        Context context = blurPackImageFrameLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        pack.loadIfNeeded(context);
        return Unit.INSTANCE;
    }
}
