// Stand-in for Google UMP's main-thread helper (obfuscated t2.D_2): the main-looper Handler `a` and the
// main-thread check `a()`.
package t2;

import android.os.Handler;
import android.os.Looper;

public final class D_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private D_2() {
    }

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
