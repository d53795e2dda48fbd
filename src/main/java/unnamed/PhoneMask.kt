/*
 * Phone input mask for a country, with EMPTY as a shared default that has no flag and no elements.
 */
package unnamed

data class PhoneMask(
    val flagUrl: String?,
    val countryName: String,
    val mask: List<Element>
) {
    data class Element(
        val type: Int,
        val symbol: Char
    )

    companion object {
        @JvmField
        val EMPTY = PhoneMask(null, "", emptyList())
    }
}
