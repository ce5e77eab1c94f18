/*
 * Immutable record pairing a parsed cache key and value with a timestamp, two scale factors and a
 * version. Every field is final and set once by the constructor, which takes the timestamp first.
 */
package app.cache;

import app.values.CacheValue;

import app.keys.CacheKey;

public final class CacheEntry {
    public final CacheKey payload;
    public final CacheValue metadata;
    public final long timestamp;
    public final double scaleX;
    public final double scaleY;
    public final int version;

    public CacheEntry(long timestamp, CacheKey payload, CacheValue metadata, double scaleX, double scaleY, int version) {
        this.timestamp = timestamp;
        this.payload = payload;
        this.metadata = metadata;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.version = version;
    }
}
