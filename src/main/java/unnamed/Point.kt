/*
 * Address or place point with optional coordinates, ids and names; only city, street, house and
 * type must be passed.
 */
package unnamed

data class Point(
    val city: String,
    val street: String,
    val house: String?,
    val x: Double? = null,
    val y: Double? = null,
    val orgId: Int? = null,
    val allId: Int? = null,
    val type: PointType,
    val orgName: String? = null,
    val allName: String? = null,
    val entrance: String? = null
) {
    /**
     * Each type carries the string it maps to, such as org for Organization.
     */
    enum class PointType(val associatedValue: String) {
        NotApproved("not_approved"),
        Address("address"),
        All("all"),
        Cross("cross"),
        Locality("locality"),
        Organization("org"),
        Place("place"),
        Street("street");

        companion object
    }
}
