/*
 * Adds element insertion and removal, each returning a collection, to a read-only collection.
 */
package unnamed

public interface MutableElementCollection<E> : ElementCollection<E>, Collection<E> {
    fun addElement(element: E): MutableElementCollection<E>
    fun removeElement(element: E): MutableElementCollection<E>
}
