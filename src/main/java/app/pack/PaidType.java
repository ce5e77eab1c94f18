package app.pack;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum PaidType {
    FREE, // Always Free
    AD, // User must watch an add to have access
    PAID, // User must pay in order to gain access
    BOUGHT; // User has already payed for the pack

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
