// Stands in for Firebase Crashlytics' user metadata (UserMetadata, R8 name): the session id (a), the metadata
// store (b), the workers (c), the custom keys (d) and the user id, marked while it waits to be written (g).
package y3;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class c_2 {
    public final String a;
    public final v3.g_2 b;
    public final u3.e_2 c;
    public final app.install.T_2 d = new app.install.T_2();
    public final AtomicMarkableReference<String> g = new AtomicMarkableReference<>(null, false);

    public c_2(String sessionId, v3.g_2 store, u3.e_2 workers) {
        a = sessionId;
        b = store;
        c = workers;
    }
}
