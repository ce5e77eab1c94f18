// Stand-in for Firebase Performance's AndroidLogger: one shared instance.
package perf.logging;

public final class PerfLogger {
    private static final PerfLogger INSTANCE = new PerfLogger();

    public static PerfLogger getInstance() {
        return INSTANCE;
    }
}
