/*
 * Type for device id sources, with the Android id object as its default.
 */
package unnamed

interface DeviceIdProvider {

    companion object {
        val DEFAULT: DeviceIdProvider = AndroidIdProvider
    }
}
