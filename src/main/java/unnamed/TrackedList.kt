package unnamed

/**
 * A mutable list that counts its structural changes, so [ModCheckListIterator] can tell a change
 * made elsewhere from its own.
 */
interface TrackedList<T> : MutableList<T> {
    fun modificationCount(): Int
}
