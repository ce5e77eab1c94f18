/*
 * A coroutine body that finishes the MainActivity it was built with. invoke makes a fresh copy
 * through create, which carries the same activity and the new continuation, then runs
 * invokeSuspend once. Nothing suspends, so finish() has already been called when invoke returns
 * Unit.
 */
package app.ui.handlers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.calnebex.jampad.activities.MainActivity;

public final class FinishActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Held so each copy made by create targets the same activity.
     */
    public final MainActivity activity;

    public FinishActivityCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FinishActivityCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        FinishActivityCoroutine coroutine = (FinishActivityCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
