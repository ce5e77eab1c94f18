// Stand-in for an AppMetrica internal (io.appmetrica.analytics.impl.n0_2, obfuscated) that app/tasks/ActionRunnable case 15 calls with a q4_2 payload.
// No AppMetrica here: the call is logged under the tag "AppMetrica" and nothing is sent.
package io.appmetrica.analytics.impl;

import android.util.Log;

public class n0_2 {
    public void a(q4_2 payload) {
        Log.i("AppMetrica", "event: " + payload);
    }
}
