// Stand-in for GMS measurement's scheduler tick: on the main looper it hands the scheduled work to the worker.
package app.install;

public final class TickRunnable implements Runnable {
    private final Scheduler scheduler;
    private final ServiceHost host;

    public TickRunnable(Scheduler scheduler, int kind, ServiceHost host) {
        this.scheduler = scheduler;
        this.host = host;
    }

    @Override
    public void run() {
        host.eventSink().post(() -> {
            // a cancel since the post leaves scheduledAt at 0 and nothing runs
            if (scheduler.scheduledAt != 0L) {
                scheduler.scheduledAt = 0L;
                scheduler.runScheduled();
            }
        });
    }
}
