package unnamed

import java.util.ConcurrentModificationException

abstract class MapIterator<K, V>(map: TrackedMap<K, V>, iterator: Iterator<MutableMap.MutableEntry<K, V>>) {
    val map: TrackedMap<K, V>
    val iterator: Iterator<MutableMap.MutableEntry<K, V>>
    var next: MutableMap.MutableEntry<K, V>? = null
    var previous: MutableMap.MutableEntry<K, V>? = null
    /** The entry the last advance stepped past, the one the caller is handed. */
    val current: MutableMap.MutableEntry<K, V>? get() = previous
    var modCount = 0

    init {
        this.map = map
        this.iterator = iterator
        modCount = map.modificationCount()
        // Prefetches the first entry, so hasNext is just a null check.
        advance()
    }

    fun advance() {
        // previous holds the entry just handed out; remove deletes that one.
        previous = next
        next = if (iterator.hasNext()) iterator.next() else null
    }

    fun hasNext(): Boolean {
        return next != null
    }

    // Removes the last returned entry; fails if the map was changed elsewhere
    fun remove() {
        if (map.modificationCount() != modCount) throw ConcurrentModificationException()
        check(previous != null)
        map.remove(previous!!.key)
        // Cleared, so a second remove without advancing fails the check.
        previous = null
        // Resynced, so this iterator's own removal is not seen as an outside change.
        modCount = map.modificationCount()
    }
}
