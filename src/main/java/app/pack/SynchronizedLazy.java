/*
 * Holds a value computed by the initializer on first access, with that work done under a lock.
 */
package app.pack;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy {
    public Object cached;
    public final Function0 initializer;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
    }  // Store the initializing lambda

    public final Object getValue(Object thisRef, kotlin.reflect.KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");

        Object result = this.cached;
        // Checked again inside the lock so a thread that waited does not rerun the initializer; a
        // null result is not cached, so the initializer runs again on the next call.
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
