package unnamed

/** Where the device's location comes from (see [AndroidLocationService]). */
interface LocationService
