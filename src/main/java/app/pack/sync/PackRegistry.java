/*
 * An observable map from pack name to PackTracker that also owns a second map, localStore.
 * localStore shares its listener set, so whoever observes the registry also hears changes made to
 * localStore. getOrCreateEntry looks up or creates a tracker in either map, and a new tracker in
 * another map starts from the registry's value for that pack.
 */
package app.pack.sync;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.ObservableMap;
import app.listeners.RunnableSet;

import app.pack.PackTracker;

import catalog.CatalogBase;

public final class PackRegistry extends ObservableMap {

    public final ObservableMap localStore = new ObservableMap();

    public PackRegistry() {
        // Sharing the same RunnableSet object is what carries localStore's change notifications to
        // the registry's listeners.
        this.localStore.setListeners(this.listeners);
    }

    @Override
    public final RunnableSet getListeners() {
        return this.listeners;
    }

    @Override
    public final void setListeners(RunnableSet listeners) {
        Intrinsics.checkNotNullParameter(listeners, "value");
        this.listeners = listeners;
        ObservableMap map = this.localStore;
        map.listeners = listeners;
    }

    /**
     * An existing tracker in map is returned as is. Otherwise, when map is not this registry and
     * the registry already tracks the pack, the new tracker copies the registry's value; failing
     * that it starts at 0. For example, with the registry holding "drums" at value 3, a call on
     * localStore creates a "drums" tracker with 3.
     */
    public final PackTracker getOrCreateEntry(String packName, ObservableMap map, CatalogBase toRemove) {
        PackTracker tracker = (PackTracker) map.get(packName);
        if (tracker != null) {
            return tracker;
        }
        if (!Intrinsics.areEqual(map, this)) {
            PackTracker existing = (PackTracker) get(packName);
            if (existing != null) {
                tracker = new PackTracker(packName, toRemove, existing.value, 4);
            }
        }
        PackTracker newTracker = tracker;
        if (tracker == null) {
            newTracker = new PackTracker(packName, toRemove, 0, 12);
        }
        map.put(packName, newTracker);
        return newTracker;
    }
}
