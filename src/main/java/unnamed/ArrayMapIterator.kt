/*
 * Walks a buffer of interleaved keys and values, returning each value.
 */
package unnamed

internal class ArrayMapIterator<K, V> : BufferIterator<K, V, V>() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): V {
        position += 2
        return buffer[position - 1] as V
    }
}
