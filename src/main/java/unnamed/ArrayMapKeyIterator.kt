package unnamed

internal class ArrayMapKeyIterator<K, V> : BufferIterator<K, V, K>() {
    // Keys sit at even positions; each step skips over the paired value.
    override fun next(): K {
        // The index advances first, so the key returned sits two places back.
        position += 2
        @Suppress("UNCHECKED_CAST")
        return buffer[position - 2] as K
    }
}
