/*
 * Entry iterator whose next advances the shared iterator state and wraps itself in an
 * IteratorEntry, throwing IllegalStateException when advancing leaves no current entry.
 */
package unnamed

internal class MutableEntryIterator<K, V>(map: TrackedMap<K, V>, iterator: Iterator<MutableMap.MutableEntry<K, V>>) :
    MapIterator<K, V>(map, iterator), MutableIterator<MutableMap.MutableEntry<K, V>> {
    override fun next(): MutableMap.MutableEntry<K, V> {
        advance()
        if (current == null) {
            throw IllegalStateException()
        }
        return IteratorEntry(this)
    }
}
