// Stands in for the Google data transport's TransportRuntime (R8 name): one instance whose uploader (d) records
// each upload it is asked for.
package t1;

import java.util.ArrayList;
import java.util.List;

public final class s_2 {
    private static final s_2 INSTANCE = new s_2();
    public final Uploader d = new Uploader();

    public static s_2 a() {
        return INSTANCE;
    }

    public static final class Uploader {
        public final List<i_2> uploads = new ArrayList<>();

        public void a(i_2 context, int attempt) {
            uploads.add(context);
        }
    }
}
