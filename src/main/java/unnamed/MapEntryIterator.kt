/*
 * Yields map values: next throws IllegalStateException if e is null, otherwise it calls a() and
 * returns e's value.
 */
package unnamed

class MapEntryIterator<K, V>(map: qk4<K, V>, iterator: Iterator<Map.Entry<K, V>>) 
    : np4<K, V>(map, iterator), MutableIterator<V> {
    override fun next(): V {
        val entry = e ?: throw IllegalStateException()
        a()
        return entry.value
    }
}
