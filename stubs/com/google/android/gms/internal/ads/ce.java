// Stand-in for Crashlytics' settings provider (SettingsController): d() gives the current settings, whose
// session data (a) holds the most events kept per session (b).
package com.google.android.gms.internal.ads;

public final class ce {
    private final Settings settings;

    public ce(int maxEventsPerSession) {
        settings = new Settings(new SessionData(maxEventsPerSession));
    }

    public Settings d() {
        return settings;
    }

    public static final class Settings {
        public final SessionData a;

        Settings(SessionData a) {
            this.a = a;
        }
    }

    public static final class SessionData {
        public final int b;

        SessionData(int b) {
            this.b = b;
        }
    }
}
