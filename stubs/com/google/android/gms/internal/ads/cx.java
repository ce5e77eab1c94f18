// Stand-in for two Google Mobile Ads / UMP helpers filed under the obfuscated name cx: P() tells whether the
// device is an emulator (app/billing/ConsentManager treats it as a test device), u0(context, keys) removes
// values the consent SDK wrote to the app's default preferences (app/ui/handlers/MenuClickListener).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Set;

public final class cx {
    private cx() {
    }

    public static boolean P() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        return fingerprint.startsWith("generic") || fingerprint.contains("robolectric")
                || "robolectric".equals(Build.PRODUCT) || Build.MODEL != null && Build.MODEL.contains("Emulator");
    }

    public static void u0(Context context, Set keys) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (Object key : keys) {
            editor.remove(String.valueOf(key));
        }
        editor.apply();
    }
}
