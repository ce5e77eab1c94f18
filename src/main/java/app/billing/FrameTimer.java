/*
 * Returns the milliseconds since the previous call, using System.nanoTime; the first call seeds
 * the timestamp, so it returns about zero.
 */
package app.billing;

public final class FrameTimer {
    public double lastTimestamp = -1.0d;

    public final double tickDeltaMillis() {
        if (this.lastTimestamp == -1.0d) {
            this.lastTimestamp = System.nanoTime();
        }
        double nanos = System.nanoTime();
        double msDelta = (nanos - this.lastTimestamp) / 1000000.0d;
        this.lastTimestamp = nanos;
        return msDelta;
    }
}
