/*
 * Captures a label and the elapsed-realtime start at construction; elapsed realtime keeps counting
 * through deep sleep and ignores wall-clock changes.
 */
package app.install;

import android.os.SystemClock;

public final class Stopwatch {
    public final String name;
    public final long startTime;

    public Stopwatch(MeasurementEngine service, String label) {
        this.name = label;
        ((clock.DefaultClock) service.getClock()).getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
