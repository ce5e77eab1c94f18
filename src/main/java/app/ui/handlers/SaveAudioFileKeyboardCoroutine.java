/*
 * Coroutine body that opens the soft keyboard for the save screen's name field.
 * SaveAudioFileClickListener schedules it after making that field visible and focused.
 */
package app.ui.handlers;

import android.view.inputmethod.InputMethodManager;

import com.calnebex.jampad.activities.SaveAudioFileActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SaveAudioFileKeyboardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Screen that supplies both the system service and the name field. create copies it into each
     * new instance.
     */
    public final SaveAudioFileActivity activity;

    public SaveAudioFileKeyboardCoroutine(SaveAudioFileActivity saveAudioFileActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = saveAudioFileActivity;

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveAudioFileKeyboardCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveAudioFileKeyboardCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p);
        // The input method service is looked up at run time. checkNotNull throws if the system
        // returns none, so the cast below never sees null.
        Object systemService = this.activity.getSystemService("input_method");
        Intrinsics.checkNotNull(systemService);
        ((InputMethodManager) systemService).showSoftInput(this.activity.getNameEditText(), 1);
        return Unit.INSTANCE;
    }
}
