// Stand-in for Google UMP's consent-information request loader (obfuscated t2.c0_2): its executor `c`.
package t2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class c0_2 {
    public final Executor c = Executors.newSingleThreadExecutor();
    /** The consent information the requests update. */
    public final Y_2 info;

    public c0_2(Y_2 info) {
        this.info = info;
    }
}
