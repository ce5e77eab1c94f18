package app.ui.handlers;

import android.animation.AnimatorSet;

import app.coroutines.select.A_2;
import M6.f_2;
import I6.z_2;
import N6.a_2;
import O6.i_2;
import U6.p_2;
import U5.Z_2;

/**
 * Starts the given animator set; unlike PremiumAnimationCoroutine it does not move to the UI
 * thread, so it must run on a thread with a Looper.
 */
public final class AnimatorStartCoroutine extends i_2 implements p_2 {
    public final AnimatorSet animatorSet;

    public AnimatorStartCoroutine(AnimatorSet animatorSet, f_2 continuation) {
        super(2, continuation);
        this.animatorSet = animatorSet;
    }

    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        return new AnimatorStartCoroutine(animatorSet, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance and runs it to completion, so invoke always returns
        // unit.
        AnimatorStartCoroutine animatorStartCoroutine = (AnimatorStartCoroutine) create((A_2) obj, (f_2) obj2);
        z_2 unit = z_2.a;
        animatorStartCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        Z_2.r0(obj);
        this.animatorSet.start();
        return z_2.a;
    }
}
