// Stands in for Firebase Performance's AppStartTrace as ActionRunnable reaches it: the process start time (x)
// and the transport manager (c) that logs the app-start metric.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;

public final class AppStartTrace {
    public static final Timer x = new Timer();
    public final g4.f_2 c;

    public AppStartTrace(g4.f_2 transportManager) {
        c = transportManager;
    }
}
