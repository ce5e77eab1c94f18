/*
 * Holds a static enabled flag and a mutable set of blocked keys, which starts empty, beside one
 * shared instance.
 */
package analytics.filter;

import java.util.HashSet;

public final class SensitiveKeyCache {
    public static final SensitiveKeyCache instance = new SensitiveKeyCache();

    public static boolean enabled;
    public static HashSet blockedKeys = new HashSet();
}
