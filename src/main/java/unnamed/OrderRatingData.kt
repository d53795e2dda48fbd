/*
 * Carries what an order rating view shows: titles, the chosen value, price, route points, driver
 * details, reasons each paired with a Boolean, a comment and the order id.
 */
package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

internal data class OrderRatingData(
    val ratingTitle: String,
    val ratingSubtitle: String,
    val ratingValue: Int,
    val orderPrice: String,
    val orderPoints: List<GeoPoint>,
    val driverPhoto: String?,
    val driverName: String,
    val driverCarInfo: String,
    val ratingReasonTitle: String,
    val ratingReasons: List<Pair<String, Boolean>>,
    val comment: String,
    val orderId: Int
)
