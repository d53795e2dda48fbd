package unnamed

/**
 * Something drawn on the map (a tile layer, a marker, a line); the map tells them apart by id.
 */
interface ParcelableItem {
    val id: String
}
