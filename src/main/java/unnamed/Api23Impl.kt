package unnamed

/**
 * The [VersionedImpl] for devices on API 23 (Android 6.0) and later.
 */
class Api23Impl : VersionedImpl
