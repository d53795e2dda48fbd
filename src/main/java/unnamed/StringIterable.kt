/*
 * Exposes a StructureDescriptor as strings, and each iterator call starts a fresh
 * DescriptorIterator.
 */
package unnamed

class StringIterable(private val source: StructureDescriptor) : Iterable<String> {
    override fun iterator(): Iterator<String> = DescriptorIterator(source)
}
