/*
 * Tracks a named entry with its catalog, an integer value and an ordered list of distinct names,
 * running registered listeners whenever a new name is added.
 */
package app.pack;

import app.listeners.RunnableSet;
import catalog.CatalogBase;

import java.util.LinkedList;
import kotlin.jvm.internal.Intrinsics;

public final class PackTracker {

    public final String name;

    public final CatalogBase base;
    public final LinkedList names = new LinkedList();
    public int value;
    public final RunnableSet listeners;

    public PackTracker(String name, CatalogBase packBase, int value, int mask) {
        // If mask has the 8 bit set, the value argument is ignored and 1 is stored: mask 8 with
        // value 5 gives 1, and mask 0 with value 5 gives 5.
        value = (mask & 8) != 0 ? 1 : value;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(packBase, "packBase");
        this.name = name;
        this.base = packBase;
        this.value = value;
        this.listeners = new RunnableSet();
    }

    public final boolean addUniqueName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        LinkedList linkedList = this.names;
        // Linear search; a duplicate returns false without running listeners, so they fire once
        // per distinct name added.
        if (linkedList.contains(name)) {
            return false;
        }
        linkedList.add(name);
        this.listeners.run();
        return true;
    }

    @Override
    public final boolean equals(Object v) {
        if (v instanceof PackTracker) {
            String str = ((PackTracker) v).name;
            if (Intrinsics.areEqual(this.name, str)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
