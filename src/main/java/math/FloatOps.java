package math;

/**
 * Float helpers for the banner page indicator.
 */
public final class FloatOps {
    private FloatOps() {
    }

    /**
     * (from - amount) * scale + offset: for example from 1, amount 0.25, scale 135 and offset 120
     * give 221.25, so the result falls from from * scale + offset to offset as amount goes 0 to from.
     */
    public static float interpolate(float from, float amount, float scale, float offset) {
        return (from - amount) * scale + offset;
    }
}
