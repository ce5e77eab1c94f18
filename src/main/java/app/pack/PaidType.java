package app.pack;

import D5.u_2;
import P6.a_2;

public enum PaidType {
    FREE, // Always Free
    AD, // User must watch an add to have access
    PAID, // User must pay in order to gain access
    BOUGHT; // User has already payed for the pack

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final a_2 $ENTRIES = u_2.K(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
