package unnamed

/**
 * A descriptor that keeps the names of its elements as a set, computed once, so lookups by name
 * need not walk the elements again.
 */
internal interface NullableMarker {
    val elementNames: Set<String>
}

/**
 * The names of the descriptor's elements: the kept set when it has one, else each element's name.
 */
internal fun StructureDescriptor.namesOf(): Set<String> {
    if (this is NullableMarker) return elementNames
    val result = HashSet<String>(elementsCount)
    for (i in 0 until elementsCount) {
        result += getElementName(i)
    }
    return result
}
