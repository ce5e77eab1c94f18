/*
 * Writes single values into the "FirebasePerfSharedPrefs" preferences file through one shared
 * instance. The file is opened on a single-thread executor. Each put method first asks for the
 * file to be opened, and returns without writing if it is still unavailable right after.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import e3.g_2;

import a4.a_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PrefsWriter {

    public static final a_2 logger = a_2.d();
    public static PrefsWriter instance = null;

    public final ExecutorService executor;
    /**
     * Volatile, so callers on other threads see the value that the executor thread assigns.
     */
    public volatile SharedPreferences prefs;

    public PrefsWriter(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Returns null when g_2.c() throws IllegalStateException, and initPrefs then does nothing.
     */
    public static Context getContext() {
        try {
            g_2.c();
        } catch (IllegalStateException e) {
            return null;
        }
        g_2 app = g_2.c();
        app.a();
        return app.a;
    }

    public static synchronized PrefsWriter getInstance() {
        if (instance == null) {
            instance = new PrefsWriter(Executors.newSingleThreadExecutor());
        }
        return instance;
    }

    public final synchronized void initPrefs(Context context) {
        if (prefs == null && context != null) {
            // The inner null check keeps a second queued task from opening the file again after
            // the first task has finished. Mode 0 is private mode.
            executor.execute(() -> { if (prefs == null) prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0); });
        }
    }

    public final void putLong2(long value, String key) {
        if (prefs == null) {
            initPrefs(getContext());
            // initPrefs only queues the open, so a write made before that task completes is
            // dropped here.
            if (prefs == null) return;
        }
        prefs.edit().putLong(key, value).apply();
    }

    // Doubles are stored as their raw long bits.
    public final void putDouble(String key, double value) {
        if (prefs == null) {
            initPrefs(getContext());
            if (prefs == null) return;
        }
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public final void putString2(String key, String value) {
        if (prefs == null) {
            initPrefs(getContext());
            if (prefs == null) return;
        }
        if (value == null) {
            // A null value removes the key rather than storing anything.
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public final void putBoolean2(String key, boolean value) {
        if (prefs == null) {
            initPrefs(getContext());
            if (prefs == null) return;
        }
        prefs.edit().putBoolean(key, value).apply();
    }
}
