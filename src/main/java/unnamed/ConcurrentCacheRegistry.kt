/*
 * Caches values by key in a concurrent map. Callers that race on a missing key may each run the
 * block, but they all get the first value stored.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ConcurrentCacheRegistry : CacheRegistry() {
    val cache = ConcurrentHashMap<CacheKey<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrPut(key: CacheKey<T>, block: () -> T): T =
        cache[key] as T? ?: block().also {
            // If another thread stored a value first, that value is returned and this one is
            // dropped.
            cache.putIfAbsent(key, it as Any)?.let { e ->
                return e as T
            }
        }

    override fun getBackingMap(): Map<CacheKey<*>, Any> = cache
}
