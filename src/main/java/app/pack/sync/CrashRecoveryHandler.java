/*
 * Handles an uncaught exception by relaunching the startup screen with a "crash" extra set to
 * true. The relaunch goes from the FullscreenActivity that is current, and the process then exits
 * with status 2.
 */
package app.pack.sync;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;

import app.core.FullscreenActivity;

import com.calnebex.jampad.activities.StartupActivity;

public final class CrashRecoveryHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // If there is no current activity, checkNotNull throws; the catch prints that failure and
        // the exit still runs.
        try {
            Activity current = FullscreenActivity.current;
            Intrinsics.checkNotNull(current);
            Intent intent = new Intent(current, StartupActivity.class).putExtra("crash", true);
            // Together, NEW_TASK and CLEAR_TASK start the startup screen in a fresh task and
            // remove the crashed activities beneath it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            current.startActivity(intent);
            current.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(2);
    }
}
