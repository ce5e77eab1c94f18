// Stand-in for the Facebook SDK's crash shield (the guard the app puts around its Facebook SDK
// calls): it remembers which object or class threw, so later calls through it are skipped, and
// logs the error.
package crashguard;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashGuard {
    private static final Set<Object> crashed = Collections.synchronizedSet(new HashSet<>());

    private CrashGuard() {
    }

    public static boolean isCrashing(Object target) {
        return crashed.contains(target);
    }

    public static void handle(Object target, Throwable error) {
        crashed.add(target);
        Log.w("CrashGuard", "disabled after an error: " + target, error);
    }
}
