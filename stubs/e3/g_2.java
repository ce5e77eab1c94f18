// Stand-in for FirebaseApp: the default app, which holds the application context once initialized.
package e3;

import android.content.Context;

public final class g_2 {
    private static volatile g_2 defaultApp;
    public final Context a;

    private g_2(Context context) {
        this.a = context;
    }

    /** Initializes the default app (once). */
    public static synchronized g_2 initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new g_2(context.getApplicationContext());
        }
        return defaultApp;
    }

    /** The default app; IllegalStateException before initializeApp. */
    public static g_2 c() {
        g_2 app = defaultApp;
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return app;
    }

    /** Checks the app is usable (this stand-in is never deleted). */
    public void a() {
    }
}
