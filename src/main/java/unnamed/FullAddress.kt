package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/**
 * The point's address in full (city, street, house, entrance), for the line under its name; a
 * point without an address gives its name.
 */
fun GeoPoint.fullAddress(): String = when (this) {
    is GeoPoint.GeoAddress -> listOf(city, street, house, entrance).filter { it.isNotBlank() }.joinToString(", ")
    is GeoPoint.GeoOrganization -> listOf(city, street, house).filter { it.isNotBlank() }.joinToString(", ")
    else -> displayName
}
