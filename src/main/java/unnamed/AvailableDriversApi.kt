package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

/**
 * The firm server's call for the free drivers near a point: the point's latitude and longitude, and
 * the ids of the options and of the car class asked for, as one text.
 */
interface AvailableDriversApi {
    suspend fun getAvailableDrivers(latitude: String, longitude: String, options: String): List<Driver>

    /** A free driver: where he is, his score, and the minutes he would take to come, if he gave them. */
    class Driver(val id: Int, val location: LatLng, val score: Double, val waitMinutes: Int?)

    companion object {
        /** The implementation in use, set by whoever provides one. */
        lateinit var instance: AvailableDriversApi
    }
}
