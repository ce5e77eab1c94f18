// Stand-in for an SDK cache entry's payload key (only held by app.cache.CacheEntry).
package app.keys;

public final class CacheKey {
}
