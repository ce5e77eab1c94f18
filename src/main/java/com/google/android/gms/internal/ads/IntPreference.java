package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

import app.billing.AppFlags;

/**
 * The app's own int preference (a counter of {@link AppFlags}), under the name its callers use:
 * {@link #e} is the key, {@link #a} the default, {@code a()} reads and {@code b(int)} writes.
 */
public final class IntPreference {
    public final Object e;
    public final int a;

    public IntPreference(String key, int defValue) {
        this.e = key;
        this.a = defValue;
    }

    public int a() {
        SharedPreferences prefs = AppFlags.appPreferences();
        return prefs == null ? a : prefs.getInt((String) e, a);
    }

    public void b(int value) {
        SharedPreferences prefs = AppFlags.appPreferences();
        if (prefs != null) {
            prefs.edit().putInt((String) e, value).apply();
        }
    }
}
