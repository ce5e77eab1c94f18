// Stands in for the (obfuscated) androidx math helper that LookupInterpolator calls: linear interpolation.
package m0;

public final class d_2 {
    private d_2() {
    }

    /** Returns (end - start) * fraction + base. */
    public static float c(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
