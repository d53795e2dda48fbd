package unnamed

/** The start holder a [ValueMapper] maps. */
interface IconPainterHolder
