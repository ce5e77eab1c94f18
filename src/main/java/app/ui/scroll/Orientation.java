package app.ui.scroll;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;



/**
 * Represents the two scroll directions for a {@link ScrollContainer}
 */
public enum Orientation {
    HORIZONTAL,
    VERTICAL;

    /**
     * Built once at class load, so getEntries returns the same object every time.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
