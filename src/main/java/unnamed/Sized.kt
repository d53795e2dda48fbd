/*
 * Declares one method that reports a size as an Int.
 */
package unnamed

internal interface Sized {
    fun size(): Int
}
