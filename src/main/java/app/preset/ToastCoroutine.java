/*
 * A coroutine body that shows a short toast with a fixed string resource in the PackView's
 * context. It finishes in one step without suspending, so invokeSuspend returns Unit directly.
 */
package app.preset;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.calnebex.jampad.components.packview.PackView;

public final class ToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PackView view;

    public ToastCoroutine(PackView view, Continuation continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToastCoroutine(this.view, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance bound to the new continuation before running it, so
        // the same ToastCoroutine can be launched more than once.
        return ((ToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, so no toast is shown in that
        // case.
        ResultKt.throwOnFailure(obj);
        PackView packView = this.view;
        Toast.makeText(packView.getContext(), packView.getContext().getText(2131951755), 0).show();
        return Unit.INSTANCE;
    }
}
