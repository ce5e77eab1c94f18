package app.ui.handlers;

import android.widget.LinearLayout;

import app.coroutines.Resumable;
import app.coroutines.internal.SuspendLambdaBase;
import app.databinding.ActivityMainBinding;
import app.functions.TwoArgFunction;
import app.lang.UnitValue;
import com.facebook.internal.D_2;

/**
 * Passes the exit layout to D_2.y with 3000L and 0L. It never suspends, so it completes in one
 * pass.
 */
public final class HideExitLayoutCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final ActivityMainBinding binding;

    @Override
    public final Object invokeSuspend(Object result) {
        LinearLayout exitLayout = this.binding.exitLayout;
        D_2.y(exitLayout, 3000L, 0L);
        return UnitValue.INSTANCE;
    }

    public HideExitLayoutCoroutine(ActivityMainBinding activityMainBinding, Resumable continuation) {
        super(2, continuation);
        this.binding = activityMainBinding;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new HideExitLayoutCoroutine(this.binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for the continuation, runs it immediately and returns Unit.
        HideExitLayoutCoroutine coroutine = (HideExitLayoutCoroutine) create(scope, (Resumable) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
