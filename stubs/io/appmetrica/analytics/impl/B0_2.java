// Stand-in for an AppMetrica internal (io.appmetrica.analytics.impl.B0_2, obfuscated) that app/tasks/ActionRunnable case 14 calls to report a plugin error.
// No AppMetrica here: the call is logged under the tag "AppMetrica" and nothing is sent.
package io.appmetrica.analytics.impl;

import android.util.Log;

public class B0_2 {
    public static void a(B0_2 reporter, io.appmetrica.analytics.plugins.PluginErrorDetails details) {
        Log.i("AppMetrica", "plugin error: " + details);
    }
}
