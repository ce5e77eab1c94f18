/*
 * Runs text through h_2.f under the MTML_INTEGRITY_DETECT model type, with an all-zero row of 30
 * features. It returns true only when the label that comes back is something other than "none".
 */
package analytics.filter;

import b1.h_2;

public final class IntegrityChecker {
    public static final IntegrityChecker instance = new IntegrityChecker();
    public static boolean checked;
    public static boolean enabled;

    public final boolean checkIntegrity(String text) {
        String str = null;
        if (j1.a_2.b(this)) {
            return false;
        }
        try {
            if (!j1.a_2.b(this)) {
                try {
                    float[] features = new float[30];
                    // A new float array already holds zeros, so after this loop every feature is
                    // 0.0.
                    for (int i = 0; i < 30; i++) {
                        features[i] = 0.0f;
                    }
                    h_2 predictor = h_2.a;
                    String[] results = h_2.f(b1.d_2.MTML_INTEGRITY_DETECT, new float[][]{features}, new String[]{text});
                    // A null result array and a null first label both become "none", which gives
                    // false. A throwable also gives false.
                    if (results != null) {
                        str = results[0];
                        if (str == null) {
                            str = "none";
                        }
                    } else {
                        str = "none";
                    }
                } catch (Throwable th) {
                    j1.a_2.a(this, th);
                    return false;
                }
            }
            return !"none".equals(str);
        } catch (Throwable th2) {
            j1.a_2.a(this, th2);
            return false;
        }
    }
}
