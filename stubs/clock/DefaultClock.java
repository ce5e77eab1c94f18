// Stand-in for GMS common's DefaultClock: the system's wall clock.
package clock;

public final class DefaultClock implements Clock {
    public static final DefaultClock INSTANCE = new DefaultClock();

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
