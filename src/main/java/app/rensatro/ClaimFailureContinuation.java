package app.rensatro;

import O6.i_2;

import U6.p_2;

import I6.z_2;

import M6.f_2;

import U5.Z_2;

import android.content.Context;
import android.widget.Toast;

import com.calnebex.jampad.R;

import app.coroutines.select.A_2;

/**
 * Runs when the claim job is not cancelled first: shows the claim-failed toast and refreshes the
 * dialog.
 */
public final class ClaimFailureContinuation extends i_2 implements p_2 {
    public final Context context;
    public final PackPickerDialog dialog;

    public ClaimFailureContinuation(Context context, PackPickerDialog dialog, f_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final f_2 create(Object obj, f_2 completion) {
        // Each run gets a fresh instance carrying the same context and dialog.
        return new ClaimFailureContinuation(this.context, this.dialog, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Arguments must be an A_2 and an f_2, or the casts throw.
        return ((ClaimFailureContinuation) create((A_2) p1, (f_2) p2)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Z_2.r0(result);
        Toast.makeText(this.context, this.context.getText(R.string.claim_failed), Toast.LENGTH_SHORT).show();
        this.dialog.updateState();
        z_2 unit = z_2.a;
        return unit;
    }

}
