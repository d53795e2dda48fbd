package unnamed

/**
 * Marker type with no members, for types whose values can be iterated.
 */
interface IterableMarker
