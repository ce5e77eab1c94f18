/*
 * Keeps PackTracker values under String keys in insertion order and runs its RunnableSet of
 * listeners each time put adds a new key. The other lookup and removal overrides check argument
 * types first, returning false, null or the default instead of throwing, and none of them notify
 * listeners.
 */
package app.listeners;

import app.pack.PackTracker;


import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public class ObservableMap extends LinkedHashMap {
    public RunnableSet listeners = new RunnableSet();

    /**
     * Non-String keys can never be present, so they return false instead of reaching the map.
     */
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    public final boolean containsValue(Object obj) {
        if (!(obj instanceof PackTracker)) {
            return false;
        }
        return super.containsValue((PackTracker) obj);
    }

    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (PackTracker) super.get((String) obj);
    }

    public RunnableSet getListeners() {
        return listeners;
    }

    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            return obj2;
        }
        return (PackTracker) super.getOrDefault((String) obj, (PackTracker) obj2);
    }

    /**
     * Keys are write-once: putting an existing key leaves the stored value unchanged, returns null
     * and skips the listeners; a new key returns the inserted value, not the previous one as a
     * normal Map does.
     */
    public final Object put(Object obj, Object obj2) {
        String str = (String) obj;
        PackTracker packTracker = (PackTracker) obj2;
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(packTracker, "value");
        if (containsKey(str)) {
            return null;
        }
        super.put(str, packTracker);
        // Listeners run after the entry is stored, so they already see the new key.
        getListeners().run();
        return packTracker;
    }

    /**
     * Removal does not run the listeners; only adding a key does.
     */
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (PackTracker) super.remove((String) obj);
    }

    public final boolean remove(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            return false;
        }
        if (!(obj2 instanceof PackTracker)) {
            return false;
        }
        return super.remove((String) obj, (PackTracker) obj2);
    }

    /**
     * Replaces the whole listener set, so runnables registered in the previous set are no longer
     * run by put.
     */
    public void setListeners(RunnableSet runnableSet) {
        Intrinsics.checkNotNullParameter(runnableSet, "<set-?>");
        this.listeners = runnableSet;
    }
}
