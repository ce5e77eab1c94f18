// Stand-in for Google UMP's main-thread check.
package consent.internal;

public final class Threads {
    private Threads() {
    }

    public static void checkMainThread() {
        t2.D_2.a();
    }
}
