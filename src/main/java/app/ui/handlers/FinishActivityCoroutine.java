package app.ui.handlers;

import app.coroutines.Resumable;
import app.coroutines.internal.SuspendLambdaBase;
import app.functions.TwoArgFunction;
import app.lang.UnitValue;
import com.calnebex.jampad.activities.MainActivity;

/**
 * Coroutine body that finishes the activity. It never suspends, so it completes in its first
 * invokeSuspend call.
 */
public final class FinishActivityCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final MainActivity activity;

    public FinishActivityCoroutine(MainActivity mainActivity, Resumable continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new FinishActivityCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance bound to the continuation, runs it at once and returns Unit
        // rather than a suspension marker.
        FinishActivityCoroutine coroutine = (FinishActivityCoroutine) create(scope, (Resumable) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.activity.finish();
        return UnitValue.INSTANCE;
    }
}
