// Stands in for Facebook's CrashShieldHandler: once an object's callback has thrown, that object is blocked
// and its later callbacks do nothing; the throwable is logged, not rethrown.
package guard;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashGuard {
    private static final Set<Object> blocked = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashGuard() {
    }

    public static boolean isBlocked(Object owner) {
        return blocked.contains(owner);
    }

    public static void handleThrowable(Object owner, Throwable throwable) {
        blocked.add(owner);
        Log.w("CrashGuard", "blocked " + owner.getClass().getName(), throwable);
    }
}
