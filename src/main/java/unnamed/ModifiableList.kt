/*
 * Presents a list whose contents live in a ValueHolder and are swapped out rather than edited.
 * Reads go straight to the held list. clear, remove and set go through modify, which copies the
 * current elements into a new ArrayList, runs an action on the copy and then stores the copy. A
 * reader that fetched the old list keeps seeing its old contents.
 */
package unnamed

class ModifiableList<T>: l0<T>() {
    /**
     * Starts as an empty list.
     */
    private val state = ValueHolder(emptyList<T>(), 13)

    override fun get(index: Int): T = (state.value as List<T>)[index]

    override val size: Int
        get() = (state.value as List<T>).size

    override fun clear() {
        // The size hint works out to zero capacity. The copy still receives every element, and the
        // action then clears it.
        modify(-size, ClearAction)
    }

    override fun contains(element: T): Boolean {
        return (state.value as List<T>).contains(element)
    }

    override fun indexOf(element: T): Int {
        return (state.value as List<T>).indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return (state.value as List<T>).isEmpty()
    }

    override fun iterator(): MutableIterator<T> {
        return (state.value as MutableList<T>).iterator()
    }

    override fun lastIndexOf(element: T): Int {
        return (state.value as List<T>).lastIndexOf(element)
    }

    override fun remove(element: T): Boolean {
        // Reserves one slot fewer, since at most one element goes. Returns whether an element was
        // removed.
        return modify(-1, RemoveAction(element))
    }

    override operator fun set(index: Int, element: T): T {
        // Returns the element that was previously at index, as reported by list.set.
        return modify(0, SetAction(index, element))
    }

    internal object ClearAction: (ArrayList<*>) -> Unit {
        override fun invoke(list: ArrayList<*>) {
            list.clear()
        }

    }

    internal class RemoveAction<E>(private val element: E): (ArrayList<E>) -> Boolean {
        override fun invoke(list: ArrayList<E>): Boolean {
            return list.remove(element)
        }
    }

    // Applies the action to a fresh copy of the list and then swaps the copy in
    fun <R> modify(i: Int, action: (ArrayList<T>) -> R): R {
        // i adjusts the capacity toward the expected new size, and maxOf keeps it from going
        // negative. For example, size 3 with i = -5 gives 0.
        val list = ArrayList<T>(maxOf(0, size + i))
        list.addAll(this)
        val re = action(list)
        // The copy replaces the held value only after the action returns. If the action throws,
        // the old list stays in place.
        state.value = list
        return re
    }


    internal class SetAction<E>(
        private val index: Int,
        private val element: E
    ) : (ArrayList<E>) -> E {
        override fun invoke(list: ArrayList<E>): E {
            return list.set(index, element)
        }
    }
}
