/*
 * Caches the first value its wrapped provider returns and gives that same value on every later
 * get, using double-checked locking over a volatile field that starts at a sentinel object. The
 * provider field must be set before the first get, and it is cleared once a value is stored.
 */
package app.inject;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
    public static final Object uninitialized = new Object();

    public volatile Provider provider;
    public volatile Object instance = uninitialized;

    @Override
    public final Object get() {
        Object result = instance;
        // Fast path: once a value is stored, readers return it without taking the lock.
        if (result == uninitialized) {
            synchronized (this) {
                result = instance;
                if (result == uninitialized) {
                    result = provider.get();
                    Object currentInstance = instance;
                    // A reentrant get on this same object during provider.get may already have
                    // stored a value; a different result from the outer call is reported as a
                    // cycle instead of being overwritten.
                    if (currentInstance != uninitialized && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance
                                + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // Releases the provider; later calls never reach it because instance no longer
                    // holds the sentinel.
                    provider = null;
                }
            }
        }
        return result;
    }
}
