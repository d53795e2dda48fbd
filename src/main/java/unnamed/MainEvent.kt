/*
 * Sealed set of events: authorization with a token and phone, an order calculation between two
 * points with optional firm and service ids, and opening news by id.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

sealed class MainEvent {
    data class Authorize(val token: String, val phone: String) : MainEvent()
    data class TwoGisCalculateOrder(
        val firstPointLocation: LatLng,
        val secondPointLocation: LatLng,
        val firmId: Int?,
        val serviceId: Int?
    ) : MainEvent()

    data class OpenNews(val id: Int) : MainEvent()
}
