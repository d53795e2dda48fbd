package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/**
 * One row of the last rides list: the ride's dates as shown ("d.M.yy HH:mm"), its driver and car,
 * the price as text, the points, and the client's rating and comment. [state] is the rating's
 * stars (0 when not rated); it is set to 5 when the ride is rated from the list.
 */
class LastRideItem(
    val id: Int,
    val driverId: Int?,
    val createdAt: String?,
    val startedAt: String?,
    val finishedAt: String?,
    val driverName: String?,
    val driverPhone: String?,
    val driverPhoto: String?,
    val carModel: String?,
    val carColor: String?,
    val carNumber: String?,
    val driverRating: Double,
    val price: String,
    val points: List<GeoPoint>,
    var state: Int,
    val ratingComment: String,
    val description: String,
)
