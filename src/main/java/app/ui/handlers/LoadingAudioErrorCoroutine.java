/*
 * Coroutine body that shows a short toast telling the user their audio device has a problem, then
 * completes without suspending.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.calnebex.jampad.activities.LoadingActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadingAudioErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoadingActivity activity;

    public LoadingAudioErrorCoroutine(LoadingActivity loadingActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = loadingActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadingAudioErrorCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadingAudioErrorCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value resumed into the body is a failure result. invoke passes Unit,
        // which is not one.
        ResultKt.throwOnFailure(p);
        // The toast is built on the application context, not the activity. 0 is
        // Toast.LENGTH_SHORT. The message is a fixed English literal, so string resources do not
        // translate it.
        Toast.makeText(this.activity.getApplicationContext(), "Problem with your audio device, try again later", 0).show();
        return Unit.INSTANCE;
    }
}
