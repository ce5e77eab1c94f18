// Stand-in for the Facebook SDK's ModelManager: no on-device model is downloaded here, so a prediction has no
// result.
package b1;

public final class h_2 {
    public static final h_2 a = new h_2();

    private h_2() {
    }

    /** Labels for the texts by the task's model, or null while the model is not available. */
    public static String[] f(d_2 task, float[][] denseFeatures, String[] texts) {
        return null;
    }
}
