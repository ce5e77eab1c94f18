package app.preset;

import core.UnitValue;

import checks.Checks;

import lambdas.Lambda2;

import android.widget.Toast;

import app.context.ResumeTarget;
import app.coroutines.select.TaskScope;

import markers.SuspendMarker;

import suspending.SuspendLambdaBase;

import com.calnebex.jampad.components.packview.PackView;

/**
 * Suspend lambda that shows a short toast on the view's context and completes without suspending.
 */
public final class ToastCoroutine extends SuspendLambdaBase implements Lambda2 {
    public final PackView view;

    public ToastCoroutine(PackView view, ResumeTarget continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final ResumeTarget create(Object obj, ResumeTarget continuation) {
        return new ToastCoroutine(this.view, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke creates a fresh instance, so runs share no state.
        return ((ToastCoroutine) create((TaskScope) obj, (ResumeTarget) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        // If resumed with a failure result, this throws before any toast is shown.
        Checks.rethrowFailure(obj);
        PackView packView = this.view;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(packView.getContext(), packView.getContext().getText(2131951755), 0).show();
        return UnitValue.INSTANCE;
    }
}
