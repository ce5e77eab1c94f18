// Stand-in for an SDK cache entry's metadata value (only held by app.cache.CacheEntry).
package app.values;

public final class CacheValue {
}
