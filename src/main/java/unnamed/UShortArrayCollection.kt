/*
 * Views a ShortArray as a collection of UShort values by keeping the array itself, comparing
 * elements by their 16-bit pattern through toShort.
 */
package unnamed

@kotlin.jvm.JvmInline
public value class UShortArrayCollection(public val storage: ShortArray) : Collection<UShort> {
    public override val size: Int
        get() = storage.size

    public override fun contains(element: UShort): Boolean {
        (0..storage.lastIndex).forEach { if (storage[it] == element.toShort()) return true }
        return false
    }

    public override fun containsAll(elements: Collection<UShort>): Boolean {
        // Any element that is not a UShort makes the result false, and an empty elements
        // collection gives true.
        return (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }
    }

    override fun isEmpty(): Boolean = storage.isEmpty()

    public override fun iterator(): Iterator<UShort> = UShortArrayIterator(storage)

    override fun toString(): String = "UShortArray(storage=${storage.contentToString()})"
}
