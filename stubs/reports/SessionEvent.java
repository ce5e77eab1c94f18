// Stand-in for Crashlytics' CrashlyticsReport.Session.Event: one event of a session.
package reports;

public final class SessionEvent {
    public final long timestamp;
    public final String type;
    public final String log;

    public SessionEvent(long timestamp, String type, String log) {
        this.timestamp = timestamp;
        this.type = type;
        this.log = log;
    }
}
