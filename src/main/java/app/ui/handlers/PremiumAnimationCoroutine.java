package app.ui.handlers;

import android.animation.AnimatorSet;

import com.calnebex.jampad.activities.PremiumActivity;

import app.coroutines.select.A_2;
import M6.f_2;
import I6.z_2;
import N6.a_2;
import O6.i_2;
import U6.p_2;
import U5.Z_2;
import app.actions.ActionRunnable;

/**
 * Hands the animator set to the UI thread; runOnUiThread runs the action at once when already on
 * that thread and queues it otherwise.
 */
public final class PremiumAnimationCoroutine extends i_2 implements p_2 {
    public final PremiumActivity activity;
    public final AnimatorSet animatorSet;

    public PremiumAnimationCoroutine(PremiumActivity premiumActivity, AnimatorSet animatorSet, f_2 continuation) {
        super(2, continuation);
        this.activity = premiumActivity;
        this.animatorSet = animatorSet;
    }

    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        return new PremiumAnimationCoroutine(activity, animatorSet, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PremiumAnimationCoroutine premiumAnimationCoroutine = (PremiumAnimationCoroutine) create((A_2) obj, (f_2) obj2);
        z_2 unit = z_2.a;
        premiumAnimationCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        Z_2.r0(obj);
        // ActionRunnable action code 7; PremiumClickListener uses 6 on the same class.
        int i = 7;
        this.activity.runOnUiThread(new ActionRunnable(i, this.animatorSet));
        return z_2.a;
    }
}
