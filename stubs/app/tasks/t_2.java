// Stands in for Firebase Crashlytics' uncaught-exception handler (R8 name): e is set while a crash is handled.
package app.tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public final class t_2 {
    public final AtomicBoolean e = new AtomicBoolean();
}
