/*
 * Reads and writes one string in the app_flags preferences under key. When
 * AppFlags.appPreferences() gives null, before the application context exists, reads return
 * defValue and writes are dropped.
 */
package U;

import android.content.SharedPreferences;

import app.billing.AppFlags;

/** A string flag of {@link AppFlags}, stored under {@link #key}; {@link #store} is its owner. */
public final class StringPreference {
    public final Object store;
    /**
     * Held as Object and cast to String on every access; the constructor only accepts a String.
     */
    public final Object key;
    public final String defValue;

    public StringPreference(AppFlags store, String key, String defValue) {
        this.store = store;
        this.key = key;
        this.defValue = defValue;
    }

    public String get() {
        SharedPreferences prefs = AppFlags.appPreferences();
        // getString also returns defValue when nothing is stored under key yet.
        return prefs == null ? defValue : prefs.getString((String) key, defValue);
    }

    public String getValue() {
        return get();
    }

    public void set(String value) {
        SharedPreferences prefs = AppFlags.appPreferences();
        if (prefs != null) {
            // apply() writes in the background, so a read right after this already sees the new
            // value in memory.
            prefs.edit().putString((String) key, value).apply();
        }
    }
}
