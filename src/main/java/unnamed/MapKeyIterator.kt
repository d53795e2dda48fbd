/*
 * Iterates TrackedMap keys; next returns the held entry's key after advancing, else throws
 * IllegalStateException.
 */
package unnamed

class MapKeyIterator<K, V>(map: TrackedMap<K, V>, iterator: Iterator<MutableMap.MutableEntry<K, V>>) :
    MapIterator<K, V>(map, iterator), Iterator<K> {

    override fun next(): K {
        val entry = next ?: throw IllegalStateException()
        advance()
        return entry.key
    }
}
