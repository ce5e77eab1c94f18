package app.pack;

import U5.Z_2;
import U6.a_2;

public final class SynchronizedLazy {
    public Object cached;
    public final a_2 initializer;

    public SynchronizedLazy(a_2 initializer) {
        this.initializer = initializer;
    }  // Store the initializing lambda

    public final Object getValue(Object thisRef, a7.j_2 property) {
        Z_2.k(property, "property");

        // The unlocked read skips locking once the value is set. The recheck under the lock stops
        // two threads from both running initializer. A null result is not kept, so initializer
        // runs again.
        Object result = this.cached;
        if (result == null) {
            synchronized (this) {
                result = this.cached;
                if (result == null) {
                    result = this.initializer.invoke();
                    this.cached = result;
                }
            }
        }

        return result;
    }
}
