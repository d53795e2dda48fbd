package unnamed

/**
 * The [VersionedImpl] for devices older than API 23.
 */
class LegacyImpl : VersionedImpl
