// Stands in for Firebase Crashlytics' metadata store (MetaDataStore, R8 name): h keeps a session's list.
package v3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class g_2 {
    public final Map<String, List> lists = new HashMap<>();

    public void h(String sessionId, List list) {
        lists.put(sessionId, list);
    }
}
