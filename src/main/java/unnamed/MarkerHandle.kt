package unnamed

/** A marker placed on the map: where it stands, the popup it shows and its icon. */
interface MarkerHandle {
    val id: String
    var position: GeoCoordinates
    var popup: Popup?
    val markerIcon: MarkerIcon?
}
