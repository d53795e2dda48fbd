package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/*
 * A point's address parts as the favourite address form reads them, and [geoPoint], which builds an
 * address point from them again (the form does so to give the point another entrance).
 */

val GeoPoint.street: String? get() = getStreetTitle()

val GeoPoint.house: String? get() = getPointLabel()

val GeoPoint.city: String?
    get() = when (this) {
        is GeoPoint.GeoAddress -> city
        is GeoPoint.GeoOrganization -> city
        is GeoPoint.GeoAll -> city
        else -> null
    }

/** An address the server approved counts as a precise one. */
val GeoPoint.isPrecise: Boolean get() = isApproved

/** An address point, not yet stored (id -1), at latitude/longitude with these parts. */
fun geoPoint(
    latitude: Double,
    longitude: Double,
    street: String,
    house: String,
    city: String,
    entrance: String,
    isPrecise: Boolean,
): GeoPoint = GeoPoint.GeoAddress(-1, latitude, longitude, city, street, house, entrance, isPrecise)
