// Stands in for Firebase Crashlytics' workers (CrashlyticsWorkers, R8 name): b runs each task it is given at once.
package u3;

public final class e_2 {
    public final Worker b = new Worker();

    public static final class Worker {
        public void a(Runnable task) {
            task.run();
        }
    }
}
