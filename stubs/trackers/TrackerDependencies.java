// Stands in for androidx.work's Trackers holder: the task executor that the network and battery trackers use.
package trackers;

import android.content.Context;

import config.TaskConfiguration;

public class TrackerDependencies {
    public final Object taskExecutor;

    private TrackerDependencies(Object taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    public static TrackerDependencies create(Context context, TaskConfiguration configuration) {
        return new TrackerDependencies(new TaskExecutor(configuration.executor));
    }
}
