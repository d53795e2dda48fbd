package unnamed

import java.util.ConcurrentModificationException

/**
 * The entry a [MutableEntryIterator] hands out: its key and value are taken from the iterator's
 * current entry, and setting the value writes it through to the iterated map.
 */
internal class IteratorEntry<K, V>(private val iterator: MapIterator<K, V>) : MutableMap.MutableEntry<K, V> {
    override val key: K = iterator.current!!.key
    override var value: V = iterator.current!!.value
        private set

    override fun setValue(newValue: V): V {
        // A change made elsewhere since the iterator last synced fails like remove does.
        if (iterator.map.modificationCount() != iterator.modCount) throw ConcurrentModificationException()
        val result = value
        iterator.map[key] = newValue
        value = newValue
        // The iterator's own write is not an outside change.
        iterator.modCount = iterator.map.modificationCount()
        return result
    }
}
