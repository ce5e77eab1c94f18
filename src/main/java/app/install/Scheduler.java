/*
 * Subclasses supply runScheduled. schedule cancels any pending tick, records the wall-clock start
 * in scheduledAt and posts tickTask, while cancel zeroes scheduledAt and removes the tick. All
 * instances share one lazily created handler.
 */
package app.install;

import android.os.Handler;

import com.google.android.gms.internal.ads.rz;

/**
 * Posts a delayed task on a handler bound to the main looper.
 */
public abstract class Scheduler {
    public static volatile rz mainHandler;
    public final ServiceHost host;
    public final TickRunnable tickTask;
    public volatile long scheduledAt;

    public Scheduler(ServiceHost host) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(host);
        this.host = host;
        this.tickTask = new TickRunnable(this, 0, host);
    }

    public abstract void runScheduled();

    public final void schedule(long delayMs) {
        cancel();
        // A negative delay only cancels: the pending tick is removed and nothing new is posted.
        if (delayMs < 0L) {
            return;
        }
        ((clock.DefaultClock) host.getClock()).getClass();
        this.scheduledAt = System.currentTimeMillis();
        if (!getHandler().postDelayed(this.tickTask, delayMs)) {
            host.getLogger().error.log(delayMs, "Failed to schedule delayed post. time");
        }
    }

    public final void cancel() {
        this.scheduledAt = 0L;
        getHandler().removeCallbacks(this.tickTask);
    }

    public final Handler getHandler() {
        // Double-checked locking on the volatile static field creates the handler once across all
        // threads and instances.
        rz handler = Scheduler.mainHandler;
        if (handler != null) {
            return handler;
        }
        synchronized (Scheduler.class) {
            if (mainHandler == null) {
                mainHandler = new rz(host.getContext().getMainLooper(), 1);
            }
            return mainHandler;
        }
    }
}
