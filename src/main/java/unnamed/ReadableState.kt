/*
 * Holds a value and reports whether that value is valid.
 */
package unnamed

interface ReadableState<T> {
    fun getValue(): T
    val isValid: Boolean
}
