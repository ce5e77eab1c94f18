package app.billing;

import app.core.FullscreenActivity;
import app.listeners.RunnableSetNotifier;

import kotlin.collections.CollectionsKt;


import android.content.SharedPreferences;

import kotlin.collections.MapsKt;
import com.google.android.play.core.appupdate.ObservableValue;

import java.util.HashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * A string set backed by SharedPreferences and read lazily. Until FullscreenActivity.current
 * exists, reads return defValue and loaded stays false.
 */
public final class PersistedStringSet extends ObservableValue {
    public boolean loaded;
    public final AppFlags owner;
    public final String key;
    public final HashSet defValue;
    public HashSet cachedValue;

    public PersistedStringSet(AppFlags owner, String key, HashSet defValue) {
        super(11, defValue);
        Intrinsics.checkNotNullParameter(defValue, "defValue");
        this.owner = owner;
        this.key = key;
        this.defValue = defValue;
        this.cachedValue = defValue;
    }

    @Override
    public final void o(Object value) {
        HashSet set = (HashSet) value;
        Intrinsics.checkNotNullParameter(set, "value");
        // Setting an equal set changes nothing and notifies no one.
        if (Intrinsics.areEqual(this.cachedValue, set)) {
            return;
        }
        this.cachedValue = set;
        this.loaded = true;
        // The post goes through the main handler, but listeners are dispatched synchronously on
        // the calling thread.
        AppFlags.mainHandler().post(this::persist);
        ((RunnableSetNotifier) d).invokeAll(this.cachedValue);
    }

    public final void addElement(String element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Adds to the cached set in place, copying the shared default first. Only a new element
        // triggers the post and dispatch, so a duplicate notifies no one.
        HashSet set = k();
        if (set == this.defValue) {
            set = new HashSet<>(set);
        }
        if (set.add(element)) {
            this.cachedValue = set;
            AppFlags.mainHandler().post(this::persist);
            ((RunnableSetNotifier) d).invokeAll(set);
        }
    }

    @Override
    public final HashSet k() {
        if (!this.loaded) {
            FullscreenActivity current = FullscreenActivity.current;
            if (current != null) {
                SharedPreferences preferences = AppFlags.prefs(current);
                String key = this.key;
                HashSet defValue = this.defValue;
                Set<String> stringSet = preferences.getStringSet(key, defValue);
                HashSet set;
                if (stringSet != null) {
                    Iterable<String> iterable = stringSet;
                    // The stored set is copied so that later in-place additions never touch the
                    // instance SharedPreferences returned.
                    set = new HashSet<>(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 12)));
                    CollectionsKt.toCollection(iterable, set);
                } else {
                    set = defValue;
                }
                if (this.cachedValue != defValue) {
                    set.addAll(this.cachedValue);
                }
                this.cachedValue = set;
                this.loaded = true;
                // Persist the default, or elements added before the load, so they are stored from
                // the first read on
                if (Intrinsics.areEqual(set, defValue) || !Intrinsics.areEqual(set, stringSet)) {
                    FullscreenActivity activity = FullscreenActivity.current;
                    Intrinsics.checkNotNull(activity);
                    SharedPreferences.Editor editor = AppFlags.prefs(activity).edit();
                    editor.putStringSet(key, this.cachedValue);
                    editor.apply();
                }
            }
        }
        return this.cachedValue;
    }

    /** Stores the cached set; before any activity exists there is nothing to store it through. */
    private void persist() {
        FullscreenActivity current = FullscreenActivity.current;
        if (current != null) {
            // k() loads and merges the stored set first, so an add made before the load keeps it
            AppFlags.prefs(current).edit().putStringSet(key, k()).apply();
        }
    }
}
