package app.ui.handlers;

import android.view.inputmethod.InputMethodManager;

import com.calnebex.jampad.activities.RenameFileActivity;

import app.coroutines.select.A_2;
import M6.f_2;
import I6.z_2;
import N6.a_2;
import O6.i_2;
import U6.p_2;
import U5.Z_2;

/**
 * Opens the soft keyboard for the rename field.
 */
public final class RenameShowKeyboardCoroutine extends i_2 implements p_2 {
    public final RenameFileActivity renameActivity;

    public RenameShowKeyboardCoroutine(RenameFileActivity renameFileActivity, f_2 continuation) {
        super(2, continuation);
        this.renameActivity = renameFileActivity;
    }

    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        return new RenameShowKeyboardCoroutine(renameActivity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RenameShowKeyboardCoroutine renameShowKeyboardCoroutine = (RenameShowKeyboardCoroutine) create((A_2) obj, (f_2) obj2);
        z_2 unit = z_2.a;
        renameShowKeyboardCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        Z_2.r0(obj);
        RenameFileActivity renameFileActivity = this.renameActivity;
        // showSoftInput only takes effect when the name field already holds focus; this step does
        // not request focus itself.
        Object systemService = renameFileActivity.getSystemService("input_method");
        Z_2.h(systemService);
        ((InputMethodManager) systemService).showSoftInput(renameFileActivity.getNameEditText(), 2);
        return z_2.a;
    }
}
