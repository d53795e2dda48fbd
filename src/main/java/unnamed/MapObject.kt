package unnamed

/** An object drawn on the map, such as a [StrokeStyle]. */
interface MapObject
