package unnamed

/**
 * The API-level-specific implementation [SdkSpecificProvider] picks once for the device.
 */
interface VersionedImpl
