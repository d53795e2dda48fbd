package unnamed

/**
 * A mutable map that counts its structural changes, so [MapIterator] can tell a change made
 * elsewhere from its own removals.
 */
interface TrackedMap<K, V> : MutableMap<K, V> {
    fun modificationCount(): Int
}
