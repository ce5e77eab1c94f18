/*
 * Parses the JSON array in settings.p into string sets per key. The object keyed "_MTSDK_Default_"
 * becomes defaultKeys, and every other key goes into rulesByEvent. Both statics are reset before
 * parsing, so each call rebuilds them from scratch. A null settings object keeps the previous
 * values.
 */
package analytics.filter;

import com.facebook.internal.AppHelpers;
import com.facebook.internal.p_2;
import com.facebook.internal.r_2;
import com.facebook.o_2;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RuleSetLoader {

    public static HashSet defaultKeys = new HashSet();
    public static HashMap rulesByEvent = new HashMap();
    public static boolean enabled;
    public static final RuleSetLoader instance = new RuleSetLoader();

    public final void loadRuleSets() {
        if (j1.a_2.b(this)) {
            return;
        }
        try {
            r_2 manager = r_2.a;
            p_2 settings = r_2.h(o_2.b(), false);
            if (settings == null) {
                return;
            }
            try {
                // Because of this reset, a parse error partway through, swallowed by the Exception
                // catch below, leaves only the entries read before it.
                defaultKeys = new HashSet();
                rulesByEvent = new HashMap();
                JSONArray jsonArray = settings.p;
                if (jsonArray != null && jsonArray.length() != 0) {
                    int length = jsonArray.length();
                    int index = 0;
                    while (true) {
                        int next = index + 1;
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        boolean hasKey = jsonObject.has("key");
                        boolean hasValue = jsonObject.has("value");
                        // Objects lacking "key" or "value", and values that give no set, are
                        // skipped without stopping the loop.
                        if (hasKey && hasValue) {
                            String objectIDKey = jsonObject.getString("key");
                            JSONArray values = jsonObject.getJSONArray("value");
                            if (objectIDKey != null && values != null) {
                                HashSet dataDetectionKeys = AppHelpers.toStringSet(values);
                                if (dataDetectionKeys != null) {
                                    // If several objects use the default key, the last one read
                                    // wins. A repeated event key likewise keeps its last set in
                                    // rulesByEvent.
                                    if (objectIDKey.equals("_MTSDK_Default_")) {
                                        defaultKeys = dataDetectionKeys;
                                    } else {
                                        rulesByEvent.put(objectIDKey, dataDetectionKeys);
                                    }
                                }
                            }
                        }
                        // Returns after the final element. The loop runs only for a non-empty
                        // array.
                        if (next >= length) {
                            return;
                        } else {
                            index = next;
                        }
                    }
                }
            } catch (Exception e) {
            }
        } catch (Throwable th) {
            j1.a_2.a(this, th);
        }
    }
}
