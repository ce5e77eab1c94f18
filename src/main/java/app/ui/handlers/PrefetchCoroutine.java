package app.ui.handlers;

import app.billing.PackCatalog;
import app.coroutines.Resumable;
import app.coroutines.internal.SuspendLambdaBase;
import app.functions.TwoArgFunction;
import app.lang.UnitValue;
import com.calnebex.jampad.activities.MenuActivity;

/**
 * Calls PackCatalog.prefetch with the menu activity and completes in one pass without suspending.
 */
public final class PrefetchCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final MenuActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        PackCatalog.INSTANCE.prefetch(this.activity);
        return UnitValue.INSTANCE;
    }

    public PrefetchCoroutine(MenuActivity menuActivity, Resumable continuation) {
        super(2, continuation);
        this.activity = menuActivity;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new PrefetchCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for the continuation, runs it immediately and returns Unit.
        PrefetchCoroutine coroutine = (PrefetchCoroutine) create(scope, (Resumable) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
