package unnamed

/**
 * The projection the map's tiles use.
 */
enum class CoordinateReferenceSystems { Google, Yandex }
