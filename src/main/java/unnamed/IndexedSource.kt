package unnamed

/**
 * Elements read by position, from 0 up to [size] - 1; [indexedIterator] walks them in order.
 */
internal interface IndexedSource<T> {
    val size: Int
    operator fun get(index: Int): T
}
