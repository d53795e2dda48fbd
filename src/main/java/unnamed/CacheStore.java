/*
 * Declares a closeable store of cache entries keyed by CacheKey, with per-key size tracking, key
 * listing, membership and count queries, and batch insertion and deletion of entries.
 */
package unnamed;

import java.io.Closeable;

public interface CacheStore extends Closeable {

    CacheEntry createEntry(CacheKey cacheKey, SearchParams sp);

    boolean contains(CacheKey cacheKey);

    Iterable<CacheKey> keys();

    long sizeOf(CacheKey cacheKey);

    void setSize(CacheKey cacheKey, long size);

    void insertAll(Iterable<CacheEntry> entries);

    int count();

    void deleteAll(Iterable<CacheEntry> entries);

    Iterable<CacheEntry> entriesFor(CacheKey evictNext);
}
