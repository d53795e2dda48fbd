package unnamed

/** The picture a [MarkerHandle] is drawn with. */
interface MarkerIcon
