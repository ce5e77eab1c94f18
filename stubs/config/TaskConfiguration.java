// Stands in for androidx.work's task executor configuration that the constraint trackers are built from.
package config;

import java.util.concurrent.Executor;

public class TaskConfiguration {
    public final Executor executor;

    public TaskConfiguration(Executor executor) {
        this.executor = executor;
    }
}
