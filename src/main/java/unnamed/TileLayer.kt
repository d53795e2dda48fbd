package unnamed

/**
 * The map's base tiles: the renderer URL ("googlemapsapi://tilelayer?type=hybrid", a tile URL
 * template...) and the zoom range they exist for.
 */
data class TileLayer(
    val url: String,
    val minZoom: Double = 0.0,
    val maxZoom: Double = 19.99,
) : ParcelableItem {
    override val id: String
        get() = "tileLayer"
}
