package install;

import android.content.Context;
import android.content.SharedPreferences;

import app.billing.AppFlags;

/**
 * A boolean flag of {@link AppFlags}, stored in the app's preferences under {@link #key}. The app
 * reads it under several names (get, isSet, check, getValue, isEnabled); all read the same value.
 * Without an application context it reads its default and writes nothing.
 */
public final class InstallEntry {
    public final Object flags;
    public final String key;
    public final boolean defValue;

    public InstallEntry(AppFlags flags, String key, boolean defValue) {
        this.flags = flags;
        this.key = key;
        this.defValue = defValue;
    }

    public boolean get() {
        SharedPreferences prefs = AppFlags.appPreferences();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public void set(boolean value) {
        SharedPreferences prefs = AppFlags.appPreferences();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public boolean isSet() {
        return get();
    }

    public boolean check() {
        return get();
    }

    public boolean getValue() {
        return get();
    }

    public void setValue(boolean value) {
        set(value);
    }

    public boolean isEnabled() {
        return get();
    }
}
