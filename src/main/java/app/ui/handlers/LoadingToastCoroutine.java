/*
 * Coroutine body that shows a short toast with the file_has_been_damaged string on the loading
 * screen, then completes without suspending.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.calnebex.jampad.R;
import com.calnebex.jampad.activities.LoadingActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadingToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Screen whose resources and application context the toast uses. create passes it to each new
     * instance.
     */
    public final LoadingActivity activity;

    public LoadingToastCoroutine(LoadingActivity loadingActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = loadingActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadingToastCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadingToastCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p);
        // The message is read through the activity, so it follows the activity's resource
        // configuration, while the toast itself is created on the application context. 0 is
        // Toast.LENGTH_SHORT.
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.file_has_been_damaged), 0).show();
        return Unit.INSTANCE;
    }
}
