// Stand-in for the Facebook SDK's user-settings manager (com.facebook.UserSettingsManager, obfuscated H_2), with only
// what app/ui/handlers/StartupCoroutine uses: the settings object `d` (value `c`, time `d`), the "initialized" flag
// `b`, and the instance `a` with `m(setting)` (store a setting) and `e()` (initialize). Nothing leaves the device:
// settings are kept in memory and logged.
package com.facebook;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class H_2 {
    private static final String TAG = "FacebookSdk";

    public static final H_2 a = new H_2();
    public static final AtomicBoolean b = new AtomicBoolean(false);
    public static final UserSetting d = new UserSetting("com.facebook.sdk.AdvertiserIDCollectionEnabled", true);

    private final Map<String, UserSetting> stored = new ConcurrentHashMap<>();

    private H_2() {
    }

    /** Stores a setting (value and time it was set). */
    public void m(UserSetting setting) {
        stored.put(setting.a, setting);
        Log.i(TAG, "user setting " + setting.a + " = " + setting.c + " at " + setting.d);
    }

    /** Initializes the settings once; settings changed before are stored now. */
    public void e() {
        if (b.compareAndSet(false, true)) {
            Log.i(TAG, "user settings initialized");
            if (d.d != 0L) {
                m(d);
            }
        }
    }

    /** One user setting: key `a`, default `b`, value `c` (null = unset), last change time `d`. */
    public static final class UserSetting {
        public final String a;
        public final boolean b;
        public Boolean c;
        public long d;

        public UserSetting(String key, boolean defaultValue) {
            this.a = key;
            this.b = defaultValue;
        }
    }
}
