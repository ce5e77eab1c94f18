// Stands in for Firebase Performance's Timer: the wall-clock time it was made at.
package com.google.firebase.perf.util;

public final class Timer {
    public final long startMillis = System.currentTimeMillis();
}
