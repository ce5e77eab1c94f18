// Stands in for Firebase Performance's TransportManager (R8 name): its logger (s) and the metrics it is given,
// kept in order (c logs a trace metric with the process state, d logs a pending event).
package g4;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    public static final a4.a_2 s = a4.a_2.d();
    public final List<Object> logged = new ArrayList<>();

    public void c(h4.N_2 metric, h4.l_2 state) {
        d(metric, state);
    }

    public void d(Object message, Object state) {
        logged.add(message);
    }
}
