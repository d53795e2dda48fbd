package unnamed

/**
 * The primary collaborator of a [ClientPair]: a source of cached values.
 */
interface CacheSource
