/*
 * Extends ap4 with an iterator, a single Value and array conversion.
 */
package unnamed

interface TypedCollection<T> : ap4<T> {
    val iterator: jk4<T>
    val Value: T
    fun toArray(): Array<Any?>
}
