/*
 * Presents decoded names and values over a builder that stores them encoded. On the way in, names
 * go through encodeName(false) and values through encodeValue. On the way out, names are decoded
 * again, and values are decoded with plusIsSpace = true. build returns the inner builder's values
 * as they are stored, without decoding.
 */
package unnamed

class CaseInsensitiveStringValuesBuilder(
    private val encodedParametersBuilder: StringValuesBuilder
) : StringValuesBuilder {
    /**
     * Read once at construction, so a later change in the inner builder's answer is not seen here.
     */
    private val caseInsensitiveKey: Boolean = encodedParametersBuilder.isCaseInsensitiveKey()

    override fun getAll(name: String): List<String>? {
        return encodedParametersBuilder.getAll(name.encodeName(false))?.map { it.decodeName(plusIsSpace = true) }
    }

    override fun set(name: String, values: Iterable<String>) {
        encodedParametersBuilder.set(name.encodeName(false), values.map { it.encodeValue() })
    }

    override fun contains(name: String): Boolean {
        return encodedParametersBuilder.contains(name.encodeName(false))
    }

    override fun append(name: String, value: String) {
        encodedParametersBuilder.append(name.encodeName(false), value.encodeValue())
    }

    /**
     * Unlike append, this passes names and values to the inner builder without encoding them.
     */
    fun appendAll(stringValues: StringValues) {
        encodedParametersBuilder.appendAll(stringValues)
    }

    override fun names(): Set<String> {
        return encodedParametersBuilder.names().map { it.decodeName() }.toSet()
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        // Entries come back decoded, as getAll and names give them.
        return encodedParametersBuilder.asStringValues().entries()
            .map { KeyValueEntry(it.key.decodeName(), it.value.map { value -> value.decodeName(plusIsSpace = true) }) }.toSet()
    }

    override fun isCaseInsensitiveKey(): Boolean {
        return caseInsensitiveKey
    }

    override fun clear() {
        encodedParametersBuilder.clear()
    }

    fun build(): Parameters {
        return encodedParametersBuilder.asStringValues()
    }

    override fun isEmpty(): Boolean {
        return encodedParametersBuilder.isEmpty()
    }
}
