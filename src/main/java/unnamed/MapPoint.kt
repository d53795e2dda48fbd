package unnamed

import kotlinx.serialization.Serializable

/**
 * An address the firm's server found: x (longitude) and y (latitude), what kind of place it is, its
 * street, city and house, the organisation or "all" object it belongs to and its entrance.
 */
@Serializable
data class MapPoint(
    val x: Double? = null,
    val y: Double? = null,
    val type: PointType = PointType.Address,
    val street: String = "",
    val city: String = "",
    val house: String? = null,
    val orgId: Int? = null,
    val orgName: String? = null,
    val allId: Int? = null,
    val allName: String? = null,
    val entrance: String? = null,
) {
    @Serializable
    enum class PointType { Address, Street, Locality, Place, Organization, NotApproved }
}
