// Stands in for Firebase Crashlytics' keys map (KeysMap, R8 name): b trims a value to a length, d merges keys.
package v3;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    public final Map<String, String> keys = new HashMap<>();

    public static String b(int maxLength, String value) {
        if (value == null) return null;
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }

    public void d(Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) keys.put(b(1024, e.getKey()), b(1024, e.getValue()));
    }
}
