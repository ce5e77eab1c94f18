// Stand-in for an AppMetrica internal (io.appmetrica.analytics.impl.xb, obfuscated) that app/tasks/ActionRunnable's default case calls with a T_2 payload.
// No AppMetrica here: the call is logged under the tag "AppMetrica" and nothing is sent.
package io.appmetrica.analytics.impl;

import android.util.Log;

public class xb {
    public static void a(xb target, T_2 payload) {
        Log.i("AppMetrica", "report: " + payload);
    }
}
