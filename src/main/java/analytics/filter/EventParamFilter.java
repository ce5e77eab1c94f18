/*
 * Strips a Bundle of event parameters down to the keys held in a shared static set, then adds "pm"
 * set to "1". loadBlocklist fills that set from the JSON array in settings.l, or from
 * lazyBlocklist when the array is null, empty or unreadable. filterParameters acts only while
 * enabled is true and the set is non-null, so loadBlocklist must run before any filtering can
 * happen.
 */
package analytics.filter;


import android.os.Bundle;

import com.facebook.internal.p_2;
import com.facebook.internal.r_2;
import com.facebook.o_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import kotlin.jvm.internal.Intrinsics;

public final class EventParamFilter {
    public static final EventParamFilter instance = new EventParamFilter();
    /**
     * Null until loadBlocklist assigns it, and null means nothing is filtered. Its members are the
     * keys that are kept, not the ones removed.
     */
    public static HashSet blocklist;
    public static boolean enabled;
    public static final kotlin.Lazy lazyBlocklist = kotlin.LazyKt.lazy(ParamSetInitializer.defaultParams);

    public static final void filterParameters(Bundle parameters) {
        Class type = EventParamFilter.class;
        // When j1.a_2.b reports true for this class, the bundle is left untouched. Any throwable
        // inside is passed to j1.a_2.a instead of propagating.
        if (j1.a_2.b(type)) {
            return;
        }
        try {
            if (enabled && !parameters.isEmpty() && blocklist != null) {
                ArrayList deletedParamList = new ArrayList();
                Set keys = parameters.keySet();
                Intrinsics.checkNotNullExpressionValue(keys, "parameters.keySet()");
                Iterator it = keys.iterator();
                while (it.hasNext()) {
                    String param = (String) it.next();
                    // Keys missing from blocklist are queued for removal and keys in it stay, so
                    // blocklist {a} with keys {a, b} leaves only a.
                    if (!blocklist.contains(param)) {
                        Intrinsics.checkNotNullExpressionValue(param, "param");
                        deletedParamList.add(param);
                    }
                }
                // Removal waits until the key-set loop is done, so the bundle does not change
                // while its keys are being iterated.
                Iterator it2 = deletedParamList.iterator();
                while (it2.hasNext()) {
                    String param2 = (String) it2.next();
                    parameters.remove(param2);
                }
                // Added to every non-empty bundle that gets filtered, even when no key was
                // removed.
                parameters.putString("pm", "1");
            }
        } catch (Throwable th) {
            j1.a_2.a(type, th);
        }
    }

    public final void loadBlocklist() {
        if (j1.a_2.b(this)) {
            return;
        }
        try {
            r_2 manager = r_2.a;
            // A null settings object returns early and keeps the previous blocklist.
            p_2 settings = r_2.h(o_2.b(), false);
            if (settings == null) {
                return;
            }
            JSONArray jsonArray = settings.l;
            HashSet hashSet = null;
            HashSet params;
            if (j1.a_2.b(this) || jsonArray == null) {
                params = null;
            } else {
                try {
                    // Duplicates collapse, so ["a","b","a"] gives {a, b}. If getString throws, the
                    // partial set is discarded and the fallback below is used.
                    if (jsonArray.length() != 0) {
                        HashSet collected = new HashSet();
                        int length = jsonArray.length();
                        int index = 0;
                        while (true) {
                            int next = index + 1;
                            String value = jsonArray.getString(index);
                            Intrinsics.checkNotNullExpressionValue(value, "jsonArray.getString(i)");
                            collected.add(value);
                            if (next >= length) {
                                break;
                            }
                            index = next;
                        }
                        params = collected;
                    } else {
                        params = null;
                    }
                } catch (Throwable th) {
                    j1.a_2.a(this, th);
                    params = null;
                }
            }
            // If reading lazyBlocklist also throws, hashSet stays null, so blocklist becomes null
            // and filtering stops.
            if (params == null) {
                if (!j1.a_2.b(this)) {
                    try {
                        hashSet = (HashSet) lazyBlocklist.getValue();
                    } catch (Throwable th2) {
                        j1.a_2.a(this, th2);
                    }
                }
                params = hashSet;
            }
            blocklist = params;
        } catch (Throwable th3) {
            j1.a_2.a(this, th3);
        }
    }
}
