/*
 * Coroutine body that opens the soft keyboard for the rename screen's name field. It looks up the
 * input method service from the activity, asks it to show input for getNameEditText() with flag 2,
 * and returns without suspending. invoke creates a fresh instance and runs the body at once.
 */
package app.ui.handlers;

import android.view.inputmethod.InputMethodManager;

import com.calnebex.jampad.activities.RenameFileActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RenameShowKeyboardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RenameFileActivity renameActivity;

    public RenameShowKeyboardCoroutine(RenameFileActivity renameFileActivity, Continuation continuation) {
        super(2, continuation);
        this.renameActivity = renameFileActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RenameShowKeyboardCoroutine(renameActivity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RenameShowKeyboardCoroutine renameShowKeyboardCoroutine = (RenameShowKeyboardCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Object unit = Unit.INSTANCE;
        renameShowKeyboardCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RenameFileActivity renameFileActivity = this.renameActivity;
        Object systemService = renameFileActivity.getSystemService("input_method");
        // The service lookup is checked for null and throws rather than skipping the keyboard.
        Intrinsics.checkNotNull(systemService);
        ((InputMethodManager) systemService).showSoftInput(renameFileActivity.getNameEditText(), 2);
        return Unit.INSTANCE;
    }
}
