/*
 * Maps animation progress t to 1 − e^(−t/decay)·cos(10t). It starts at 0 when t is 0 and swings
 * around 1, and a smaller decay damps the swings faster.
 */
package app.pack.sync;

import android.view.animation.Interpolator;

public final class ElasticInterpolator implements Interpolator {

    public final double decay;

    public ElasticInterpolator(double decay) {
        this.decay = decay;
    }

    @Override
    public final float getInterpolation(float f) {
        return (float) ((Math.pow(Math.E, (double) (-f) / this.decay) * -1.0d) * Math.cos(f * 10.0d) + 1.0d);
    }
}
