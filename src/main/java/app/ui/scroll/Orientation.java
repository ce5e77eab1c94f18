package app.ui.scroll;

import D5.u_2;

import P6.a_2;

/**
 * Represents the two scroll directions for a {@link ScrollContainer}
 */
public enum Orientation {
    HORIZONTAL,
    VERTICAL;

    /**
     * Built once at class load, so getEntries returns the same object every time.
     */
    private static final a_2 entries = u_2.K(values());

    public static a_2 getEntries() {
        return entries;
    }
}
