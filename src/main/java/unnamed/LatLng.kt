/*
 * Immutable coordinate pair with value equality. The constructor clamps its inputs into valid
 * ranges, and equality and hashing use the clamped values.
 */
package unnamed

class LatLng(latitude: Double, longitude: Double) {

    /**
     * Out-of-range input is clamped, not rejected: 100.0 becomes 90.0 and -95.0 becomes -90.0.
     */
    val latitude = latitude.coerceIn(-90.0,90.0)

    val longitude = longitude.coerceIn(-180.0, 180.0)


    companion object {
        val MOSCOW = LatLng(55.755819, 37.617644)
        val ORIGIN = LatLng(0.0, 0.0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LatLng

        // Compares the clamped values, so LatLng(95.0, 0.0) equals LatLng(90.0, 0.0).
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "LatLng(latitude=$latitude, longitude=$longitude)"
    }


}
