// Stand-in for an AppMetrica internal (io.appmetrica.analytics.impl.u0_2, obfuscated) that app/tasks/ActionRunnable case 16 calls with a Context.
// No AppMetrica here: the call is logged under the tag "AppMetrica" and nothing is sent.
package io.appmetrica.analytics.impl;

import android.util.Log;

public class u0_2 {
    public static void a(u0_2 target, android.content.Context context) {
        Log.i("AppMetrica", "activate: " + (context == null ? null : context.getPackageName()));
    }
}
