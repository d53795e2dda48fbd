/*
 * Holds a header parameter name and value, comparing and hashing both case-insensitively so
 * differently cased pairs match.
 */
package unnamed

data class HeaderValueParam(val name: String, val value: String) {
    override fun equals(other: Any?): Boolean = if (other is HeaderValueParam)
        other.name.equals(name, true) && other.value.equals(value, true)
    else false

    override fun hashCode(): Int = name.lowercase().hashCode().let { it * 31 + it + value.lowercase().hashCode() }
}
