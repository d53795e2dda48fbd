/*
 * Value holder pairing an id with optional str and bounds strings.
 */
package unnamed

data class AddressChainData(
        val id: Long = 0,
        val str: String? = null,
        val bounds: String? = null
)
