/*
 * Maps animation progress onto a table of samples. Progress is clamped to 0..1 and split into
 * values.length - 1 equal segments. The two samples bounding the segment, and the position within
 * it, go to m0.d_2.c. The two modes give the same results.
 */
package view.anim;


import android.view.animation.Interpolator;
import kotlin.jvm.internal.Intrinsics;

// Interpolates linearly between evenly spaced sample values.
public abstract class LookupInterpolator implements Interpolator {

    public final int mode;
    public final float step;
    public final float[] values;

    public LookupInterpolator(int mode, float[] values) {
        this.mode = mode;
        switch (mode) {
            case 1:
            default:
                this.values = values;
                // Needs at least two samples. With n values, each segment spans 1/(n-1) of the
                // input, so three values give a step of 0.5.
                this.step = 1.0f / (values.length - 1);
                break;
            case 0:
                this.values = values;
                this.step = 1.0f / (values.length - 1);
                break;

        }
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.mode) {
            case 0:
                if (input >= 1.0f) {
                    return 1.0f;
                }
                if (input <= 0.0f) {
                    return 0.0f;
                }
                // Clamping to length - 2 keeps min + 1 inside the table. For values {0, 0.5, 1}
                // and input 0.75, min is 1 and the fraction is (0.75 - 0.5) / 0.5 = 0.5.
                int min = Math.min((int) (input * (this.values.length - 1)), this.values.length - 2);
                float[] table = this.values;
                float start = table[min];
                float step = this.step;
                return m0.d_2.c(table[min + 1], start, (input - (min * step)) / step, start);
            default:
                // Checks the two ends in the reverse order from mode 0, which changes nothing for
                // any input.
                if (input <= 0.0f) {
                    return 0.0f;
                }
                if (input >= 1.0f) {
                    return 1.0f;
                }
                Intrinsics.checkNotNullParameter(this.values, "<this>");
                int index = (int) ((this.values.length - 1) * input);
                int lastIndex = this.values.length - 2;
                if (index > lastIndex) {
                    index = lastIndex;
                }
                float fraction = (input - (index * this.step)) / this.step;
                float[] samples = this.values;
                float from = samples[index];
                return m0.d_2.c(samples[index + 1], from, fraction, from);
        }
    }
}
