// Stand-in for GMS measurement's logger (zzgo): the error channel logs a message with one value.
package app.install;

import android.util.Log;

public final class LogWriter {
    public final Channel error = new Channel();

    public static final class Channel {
        public void log(Object value, String message) {
            Log.e("FA", message + ": " + value);
        }
    }
}
