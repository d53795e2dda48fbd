package com.calrarex.domain.current_orders

import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.serialization.Serializable

/**
 * An order of the signed-in client that is not finished yet: its points, where it stands, and
 * the prices drivers offer for it while it waits for a car.
 */
@Serializable
data class Order(
    val id: Int,
    val status: OrderStatus = OrderStatus.NEW,
    val points: List<GeoPoint> = emptyList(),
    val offeredPrices: List<OfferedPrice> = emptyList(),
) {
    /** A driver's offer to take the order for [price]. */
    @Serializable
    data class OfferedPrice(val driverId: Int, val price: Double)
}
