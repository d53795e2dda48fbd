/*
 * Wraps an element descriptor and reports a fixed ArrayList serial name.
 */
package unnamed

class ArrayListDescriptor(elementDesc: StructureDescriptor) : qh2(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.ArrayList"
}
