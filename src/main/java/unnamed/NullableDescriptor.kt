/*
 * Wraps a structure descriptor to mark it nullable. Element queries and most properties forward to
 * the wrapped descriptor, while the serial name gains a trailing "?" and isNullable is always
 * true. Equality and hashing depend only on the wrapped descriptor, so two wrappers around equal
 * originals are equal.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialKind

internal class NullableDescriptor(
    private val original: StructureDescriptor
) : StructureDescriptor, NullableMarker {
    override val serialName: String = original.serialName + "?"
    /**
     * Filled once at construction, unlike the getter-backed properties below, which read the
     * original on each access.
     */
    override val elementNames: Set<String> = original.namesOf()

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override val kind: SerialKind get() = original.kind
    override val annotations: List<Annotation> get() = original.annotations
    override val elementsCount: Int get() = original.elementsCount
    override val isNullable: Boolean get() = true
    override val isInline: Boolean get() = original.isInline

    override fun getElementAnnotations(index: Int): List<Annotation> =
        original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): StructureDescriptor =
        original.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean =
        original.isElementOptional(index)

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A bare original never equals its wrapper, because only another NullableDescriptor passes
        // this check.
        if (other !is NullableDescriptor) return false

        if (original != other.original) return false

        return true
    }

    override fun hashCode(): Int {
        // Derived only from the original's hash, which keeps it consistent with equals.
        return original.hashCode() * 31
    }

    override fun toString(): String {
        return "${original}?"
    }
}
