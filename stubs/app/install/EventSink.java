// Stand-in for GMS measurement's worker (zzhy): one thread that runs posted tasks in order.
package app.install;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * checkOnThread passes only on the daemon thread the executor made; the executor makes that thread
 * on the first post, so every call before then throws.
 */
public final class EventSink {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Measurement Worker");
        thread.setDaemon(true);
        worker = thread;
        return thread;
    });

    public Future<?> post(Runnable task) {
        return executor.submit(task);
    }

    public void checkOnThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
