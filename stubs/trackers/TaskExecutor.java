// Stands in for androidx.work's TaskExecutor: runs tracker work on the configured executor.
package trackers;

import java.util.concurrent.Executor;

public class TaskExecutor {
    public final Executor executor;

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }
}
