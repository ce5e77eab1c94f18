/*
 * Rebuilds the static rules map from the JSON array in settings.o each time loadRules runs.
 * enabled and rules are public statics that the loader itself does not check before running.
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

public final class ParamRuleLoader {
    public static final ParamRuleLoader instance = new ParamRuleLoader();
    public static HashMap rules = new HashMap();
    public static boolean enabled;

    /**
     * Rebuilds rules from settings.o. Each object with both "key" and "value" maps the key to the
     * set AppHelpers.toStringSet returns for the value. Null settings leave the previous rules in place.
     */
    public final void loadRules() {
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
                // The map is replaced before parsing, so a null or empty array leaves rules empty.
                // An error partway through keeps only the entries read before it, because the
                // Exception catch below swallows the error.
                rules = new HashMap();
                JSONArray jsonArray = settings.o;
                if (jsonArray != null && jsonArray.length() != 0) {
                    int length = jsonArray.length();
                    int index = 0;
                    while (true) {
                        int next = index + 1;
                        // getJSONObject throws for an element that is not an object, which ends
                        // the load at that element.
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        boolean hasKey = jsonObject.has("key");
                        boolean hasValue = jsonObject.has("value");
                        // An object missing either field is skipped, and the loop goes on.
                        if (hasKey && hasValue) {
                            String ruleKey = jsonObject.getString("key");
                            JSONArray values = jsonObject.getJSONArray("value");
                            if (ruleKey != null) {
                                HashSet dataDetectionKeys = AppHelpers.toStringSet(values);
                                if (dataDetectionKeys != null) {
                                    // A key that appears twice keeps the set from its later
                                    // object, because put overwrites.
                                    rules.put(ruleKey, dataDetectionKeys);
                                }
                            }
                        }
                        // The loop ends by returning after the last index. It is entered only for
                        // an array with at least one element.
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
