package app.tasks;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * API 30+ system-bar calls for the immersive screens; callers check the SDK level first.
 */
public final class SystemBarsHelper {
    private SystemBarsHelper() {
    }

    /** The content is laid out under the system bars instead of being inset by them. */
    public static void prepareWindow(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    /** Hidden bars come back for a moment on a swipe from the edge and hide again. */
    public static void configureController(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
