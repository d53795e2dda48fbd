/*
 * Describes a serializable type by its serial name and a fixed number of elements, each with a
 * name, an optional flag and annotations. Callers fill the elements in order through addElement,
 * and the name-to-index map used by a() and h() exists only after the last slot is filled. Element
 * descriptors come lazily from the generated serializer's c() list, while equality and the cached
 * hash also use the children built from its e() list.
 */
package unnamed

open class SerialDescriptorImpl(
    val serialName: String,
    private val generatedSerializer: rn1<*>?,
    private val elementCount: Int
) : vc4, xw {
    /**
     * Each slot keeps this placeholder until addElement fills it.
     */
    private val elementNames = Array(elementCount) { "[UNINITIALIZED]" }
    private val elementAnnotations = arrayOfNulls<List<Annotation>>(elementCount)
    private val elementOptionality = BooleanArray(elementCount)
    private var indexByName: Map<String, Int> = emptyMap()
    
    /**
     * PUBLICATION mode may run this block more than once on concurrent first reads, but only the
     * first published value is kept.
     */
    private val typeParametersSerializers = lazy(LazyThreadSafetyMode.PUBLICATION) {
        generatedSerializer?.c() ?: zo3.a
    }

    private val lazyChildDescriptors = lazy(LazyThreadSafetyMode.PUBLICATION) {
        wo3.b(generatedSerializer?.e()?.map { it.a() })
    }
    
    private val hashCodeValue = lazy(LazyThreadSafetyMode.PUBLICATION) {
        ld0.e(this, childDescriptors())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialDescriptorImpl) return false
        if (serialName != other.serialName) return false
        // contentEquals compares the arrays element by element, so equal descriptors need their
        // children in the same order.
        if (!childDescriptors().contentEquals(other.childDescriptors())) return false
        if (e() != other.e()) return false
        // Element counts already match here, so both sides are walked over the same indices.
        for (i in 0..<e()) {
            if (k(i).b() != other.k(i).b()) return false
            if (k(i).c() != other.k(i).c()) return false
        }
        return true
    }

    override fun hashCode(): Int = hashCodeValue.value

    override fun toString(): String = (0..<elementCount).joinToString(", ", "$serialName(", ")") {
        elementNames[it] + ": " + k(it).b()
    }

    /**
     * Holds the index of the last filled slot; -1 means none yet, and addElement pre-increments
     * it.
     */
    private var elementIndex = -1

    /**
     * Calls past elementCount throw ArrayIndexOutOfBoundsException.
     */
    fun addElement(name: String, isOptional: Boolean) {
        elementNames[++elementIndex] = name
        elementOptionality[elementIndex] = isOptional
        elementAnnotations[elementIndex] = null
        // For example, with elementCount 2 the second call sets elementIndex to 1 and builds the
        // map, and a duplicate name keeps the later index.
        if (elementIndex == elementCount - 1) {
            val indices = HashMap<String, Int>()
            for (i in this.elementNames.indices) {
                indices[this.elementNames[i]] = i
            }
            this.indexByName = indices
        }
    }

    // -3 marks a name that is not an element of this descriptor
    final override fun a(name: String): Int = indexByName[name] ?: -3

    final override fun b(): String = serialName

    override fun c(): dd4 = is4.a.a

    final override fun d(): List<Annotation> = emptyList()

    final override fun e(): Int = elementCount

    override fun g(): Boolean = false

    final override fun i(): Boolean = false

    final override fun f(index: Int): String = elementNames[index]

    final override fun j(index: Int): List<Annotation> = elementAnnotations[index] ?: emptyList()

    override fun k(index: Int): vc4 =
        typeParametersSerializers.value[index].a()
    
    final override fun l(index: Int): Boolean = elementOptionality[index]

    final override fun h(): Set<String> = indexByName.keys

    private fun childDescriptors(): Array<vc4> = lazyChildDescriptors.value
}
