/*
 * Declares an owner that receives a set of items and can be cleaned up, along with a Collection
 * backed by a LinkedHashSet; reads go through the Collection interface, while add, remove, clear
 * and the bulk edits are plain methods that return the set's own results.
 */
package unnamed

import java.util.LinkedHashSet

interface ReadOnlySetOwner {
    fun cleanup()

    fun setItems(items: ReadOnlySetImpl)

    class ReadOnlySetImpl : Collection<Any?> {

        fun add(element: Any?): Boolean = set.add(element)

        fun clear() {
            set.clear()
        }

        override fun contains(element: Any?): Boolean = set.contains(element)

        override fun containsAll(elements: Collection<Any?>): Boolean = set.containsAll(elements)

        override val size: Int
            get() = set.size

        override fun isEmpty(): Boolean = set.isEmpty()

        override fun iterator(): Iterator<Any?> = set.iterator()

        fun remove(element: Any?): Boolean = set.remove(element)

        fun removeAll(slotIds: Collection<Any?>): Boolean = set.removeAll(slotIds)

        fun retainAll(slotIds: Collection<Any?>): Boolean = set.retainAll(slotIds)
        // LinkedHashSet keeps elements in insertion order for iteration and ignores duplicates, so
        // add returns false for an element already present.
        val set: MutableSet<Any?> = LinkedHashSet()
    }
}
