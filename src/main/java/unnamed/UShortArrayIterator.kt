package unnamed

/**
 * Walks a UShortArray's backing shorts in order, giving each as a UShort.
 */
class UShortArrayIterator(private val array: ShortArray) : Iterator<UShort> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): UShort {
        if (index >= array.size) throw NoSuchElementException(index.toString())
        return array[index++].toUShort()
    }
}
