package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/** What a geocoder found at a point: the address there, if any, and the other addresses near it. */
data class AddressSearchResult(
    val address: GeoPoint?,
    val nearestResults: List<GeoPoint>,
) {
    companion object {
        /** Nothing found. */
        val EMPTY = AddressSearchResult(null, emptyList())
    }
}

/** The first of the geocoder's matches is the address; the others are the nearest results. */
fun toAddressSearchResult(points: List<GeoPoint>): AddressSearchResult =
    AddressSearchResult(points.firstOrNull(), points.drop(1))

/** A coordinate that is not a finite number (NaN or infinite). */
fun isInvalidCoordinate(value: Double): Boolean = !value.isFinite()
