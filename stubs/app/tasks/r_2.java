// Stands in for Firebase Crashlytics' core (CrashlyticsCore, R8 name) as ActionRunnable and ScheduledTask reach it:
// its controller (h) and its workers (p).
package app.tasks;

public final class r_2 {
    public final m_2 h;
    public final u3.e_2 p;

    public r_2(m_2 controller, u3.e_2 workers) {
        h = controller;
        p = workers;
    }
}
