// Stand-in for an AppMetrica internal (io.appmetrica.analytics.impl.Kb, obfuscated) that com/google/android/material/internal/l_2's default case calls with a flag.
// No AppMetrica here: the call is logged under the tag "AppMetrica" and nothing is sent.
package io.appmetrica.analytics.impl;

import android.util.Log;

public class Kb {
    public static void a(Kb target, boolean flag) {
        Log.i("AppMetrica", "flag: " + flag);
    }
}
