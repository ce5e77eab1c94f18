package app.install;

import android.content.Context;

/**
 * Shared plumbing: context, clock, logger, device store and worker queue.
 */
public interface ServiceHost {
    Context getContext();

    clock.Clock getClock();

    LogWriter getLogger();

    device.DeviceStore deviceStore();

    /**
     * The worker queue that tasks post to and that thread checks refer to.
     */
    EventSink eventSink();
}
