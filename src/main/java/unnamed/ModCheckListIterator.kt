/*
 * Implements a mutable list iterator over TrackedList that fails fast. It records the list's
 * modification count and throws ConcurrentModificationException if the count changes outside the
 * iterator. Its own add, set and remove calls resynchronize the count, so edits made through the
 * iterator are allowed.
 */
package unnamed

import java.util.ConcurrentModificationException

class ModCheckListIterator<T>(
    private val list: TrackedList<T>,
    index: Int
) : MutableListIterator<T> {
    /**
     * Holds the position of the element before the cursor, so a start index of 0 is stored as -1
     * and nextIndex returns 0.
     */
    private var index = index - 1
    /**
     * Stays at -1 until next or previous is called.
     */
    private var lastReturned = -1
    private var expectedModCount = list.modificationCount()

    override fun hasNext(): Boolean {
        return index < list.size - 1
    }

    override fun next(): T {
        checkForComodification()
        val nextIndex = index + 1
        if (nextIndex !in 0 until list.size) throw IndexOutOfBoundsException()
        val value = list[nextIndex]
        index = nextIndex
        lastReturned = nextIndex
        return value
    }

    override fun hasPrevious(): Boolean {
        return index >= 0
    }

    override fun previous(): T {
        checkForComodification()
        if (index !in 0 until list.size) throw IndexOutOfBoundsException()
        val value = list[index]
        lastReturned = index
        index -= 1
        return value
    }

    override fun nextIndex(): Int {
        return index + 1
    }

    override fun previousIndex(): Int {
        return index
    }

    override fun add(element: T) {
        checkForComodification()
        list.add(index + 1, element)
        index += 1
        expectedModCount = list.modificationCount()
    }

    override fun set(element: T) {
        checkForComodification()
        // set and remove act on the element last returned by next or previous.
        list[lastReturned] = element
        expectedModCount = list.modificationCount()
    }

    override fun remove() {
        checkForComodification()
        list.removeAt(lastReturned)
        // After next, the removed element sat at index, so the cursor steps back; after previous
        // it sat at index + 1 and the cursor stays.
        if (lastReturned <= index) index -= 1
        expectedModCount = list.modificationCount()
    }

    private fun checkForComodification() {
        if (list.modificationCount() != expectedModCount) throw ConcurrentModificationException()
    }
}
