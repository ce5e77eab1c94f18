/*
 * A coroutine body that asks PackCatalog to prefetch for the MenuActivity it holds. invoke creates
 * a fresh copy with the same activity through create and runs invokeSuspend on it at once. The
 * body never suspends, so the prefetch call has returned by the time invoke returns Unit.
 */
package app.ui.handlers;

import app.billing.PackCatalog;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.calnebex.jampad.activities.MenuActivity;

public final class PrefetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        PackCatalog.INSTANCE.prefetch(this.activity);
        return Unit.INSTANCE;
    }

    public PrefetchCoroutine(MenuActivity menuActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = menuActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PrefetchCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PrefetchCoroutine coroutine = (PrefetchCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
