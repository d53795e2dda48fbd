/*
 * Reads the CacheKeys.key entry from a descriptor's map in a concurrent cache, giving null when
 * either level is missing.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class AttributeRegistry {
    fun getAttribute(descriptor: StructureDescriptor): Any? {
        return cache[descriptor]?.get(CacheKeys.key)
    }

    val cache: ConcurrentHashMap<StructureDescriptor, Map<Key<*>, Any>> = ConcurrentHashMap(1)

    class Key<T>
}
