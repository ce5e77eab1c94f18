/*
 * Singleton whose onStop runs the PreviewDownloader stop handling, then cancels the coroutine Job
 * held in the static job field, if any.
 */
package app.billing;

import kotlinx.coroutines.Job;
import app.preview.PreviewDownloader;

public final class ForegroundWatcher extends PreviewDownloader {
    public static Job job;
    public static final ForegroundWatcher INSTANCE = new ForegroundWatcher();

    @Override
    public final void onStop() {
        super.onStop();
        Job current = ForegroundWatcher.job;
        if (current != null) {
            current.cancel(null);
        }
    }
}
