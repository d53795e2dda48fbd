/*
 * Iterates an IndexedSource by position from zero, rereading size on each hasNext call.
 */
package unnamed

internal fun <T> indexedIterator(source: IndexedSource<T>): Iterator<T>  {
    return object : Iterator<T> {
        private var index = 0
        override fun hasNext() = index < source.size
        override fun next(): T = source[index++]
    }
}
