/*
 * A coroutine body that shows the claim-failed toast and then refreshes the pack dialog's state.
 * PackClickHandler passes it to AppHelpers.launchDelayed with 15000 ms and stores the returned job
 * as the dialog's showButtonJob. The ad-result branch of PackLoadCallback cancels that job, so
 * this body only acts if no ad result arrives first.
 */
package app.rensatro;

import kotlin.coroutines.jvm.internal.SuspendLambda;



import kotlin.coroutines.Continuation;


import android.content.Context;
import android.widget.Toast;

import com.calnebex.jampad.R;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClaimFailureContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final PackPickerDialog dialog;

    public ClaimFailureContinuation(Context context, PackPickerDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The receiver argument is ignored; the copy keeps the captured context and dialog and
        // binds only the new completion.
        return new ClaimFailureContinuation(this.context, this.dialog, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Arguments must be an CoroutineScope and an Continuation, or the casts throw.
        return ((ClaimFailureContinuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure, so no toast or state change happens in that
        // case.
        ResultKt.throwOnFailure(result);
        Toast.makeText(this.context, this.context.getText(R.string.claim_failed), Toast.LENGTH_SHORT).show();
        this.dialog.updateState();
        Object unit = Unit.INSTANCE;
        return unit;
    }

}
