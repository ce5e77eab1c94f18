// Stand-in for GMS common's Clock interface (com.google.android.gms.common.util.Clock).
package clock;

public interface Clock {
    long currentTimeMillis();
}
