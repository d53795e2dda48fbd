package unnamed

/**
 * A marker on the map at [position]; [listener] hears taps on it.
 */
interface UniversalMapMarker : ParcelableItem {
    val position: GeoCoordinates
    var listener: (() -> Unit)?
}
