package unnamed

/** A point of a [StrokeStyle]'s segments. */
interface Coordinate
