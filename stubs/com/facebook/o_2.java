// Stand-in for the Facebook SDK's FacebookSdk static state: the application id and the flags the app sets.
package com.facebook;

public final class o_2 {
    /** Set by the app's start (StartupCoroutine). */
    public static volatile boolean o;
    public static volatile String applicationId;

    private o_2() {
    }

    /** The application id, null until one is set. */
    public static String b() {
        return applicationId;
    }
}
