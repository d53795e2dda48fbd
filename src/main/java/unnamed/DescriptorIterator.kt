package unnamed

/**
 * Walks a descriptor's element names in index order, from 0 to elementsCount - 1.
 */
class DescriptorIterator(private val source: StructureDescriptor) : Iterator<String> {
    private var index = 0

    override fun hasNext(): Boolean = index < source.elementsCount

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        return source.getElementName(index++)
    }
}
