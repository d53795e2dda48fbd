package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/*
 * The parts of a GeoPoint the firm's server takes apart when an address is sent: its organization or
 * "all" type id, city, street, house, entrance and title.
 */

fun GeoPoint.getOrganizationId(): Int? = if (kind == GeoPoint.GeoPointKind.Organization) id else null

fun GeoPoint.getAllTypeId(): Int? = if (kind == GeoPoint.GeoPointKind.All) id else null

fun GeoPoint.getPointName(): String? = when (this) {
    is GeoPoint.GeoAddress -> city
    is GeoPoint.GeoOrganization -> city
    is GeoPoint.GeoAll -> city
    else -> null
}

fun GeoPoint.getStreetTitle(): String? = when (this) {
    is GeoPoint.GeoAddress -> street
    is GeoPoint.GeoOrganization -> street
    is GeoPoint.GeoAll -> street
    else -> null
}

fun GeoPoint.getPointLabel(): String? = when (this) {
    is GeoPoint.GeoAddress -> house
    is GeoPoint.GeoOrganization -> house
    is GeoPoint.GeoAll -> house
    else -> null
}

fun GeoPoint.getAddressExtra(): String? = (this as? GeoPoint.GeoAddress)?.entrance

fun GeoPoint.getGeoTitle(): String? = when (this) {
    is GeoPoint.GeoPlace -> name
    else -> getStreetTitle()
}
