// Stand-in for the Facebook SDK's CrashShieldHandler: an object whose code once threw is remembered and its
// later calls are skipped.
package j1;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class a_2 {
    private static final Set<Object> crashingObjects = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private a_2() {
    }

    /** True when code of this object (or class) has thrown before. */
    public static boolean b(Object obj) {
        return crashingObjects.contains(obj);
    }

    /** Records the object as crashing and logs the throwable. */
    public static void a(Object obj, Throwable throwable) {
        crashingObjects.add(obj);
        Log.w("CrashShieldHandler", "shielded crash in " + obj, throwable);
    }
}
