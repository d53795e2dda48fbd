/*
 * Base for read-only iterators that walk a shared array up to a limit. Subclasses advance position
 * and swap arrays through reset or setBuffer.
 */
package unnamed

internal abstract class BufferIterator<K, V, T> : MutableIterator<T> {
    internal var buffer: Array<Any?> = emptyArray()
    internal var limit: Int = 0
    internal var position: Int = 0

    internal fun hasRemainingInBuffer(): Boolean = position < buffer.size
    /**
     * hasNext uses this check, so slots at or past limit are never offered, even when the array is
     * longer.
     */
    internal fun hasRemainingInLimit(): Boolean = position < limit

    final override fun hasNext(): Boolean = hasRemainingInLimit()

    final override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    internal fun reset(buffer: Array<Any?>, limit: Int) = setBuffer(buffer, limit, 0)

    internal fun setBuffer(buffer: Array<Any?>, limit: Int, position: Int) {
        this.buffer = buffer
        this.limit = limit
        this.position = position
    }
}
