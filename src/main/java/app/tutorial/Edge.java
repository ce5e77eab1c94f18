/*
 * Lists four edges plus NONE. getEntries returns a Kotlin EnumEntries list, built once from
 * values() and cached.
 */
package app.tutorial;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Edge {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    private static final EnumEntries<Edge> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Edge> getEntries() {
        return ENTRIES;
    }
}
