package com.calrarex.domain.current_orders

import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.main_entities.Distance
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.options.Option
import kotlinx.datetime.LocalDateTime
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
    /** The driver the firm assigned; null while a car is searched for. */
    val driver: Driver? = null,
    val route: Route = Route(Distance.ZERO),
    val price: Price = Price.EMPTY,
    val isFixedPrice: Boolean = false,
    val creationDate: LocalDateTime? = null,
    /** When a pre-order is to be served. */
    val plannedDate: LocalDateTime? = null,
    /** When the driver came to the pick-up point. */
    val driverArrivalDate: LocalDateTime? = null,
    /** Whether the client may drop the assigned driver and search for another. */
    val canSearchNewDriver: Boolean = false,
    /** The options the client asked for. */
    val options: List<Option> = emptyList(),
    /** What the client added to the price to find a car sooner. */
    val addedPrice: Double = 0.0,
    /** The bonuses that pay part of the ride. */
    val bonuses: Double = 0.0,
    /** When a finished ride began and ended. */
    val startedAt: LocalDateTime? = null,
    val finishedAt: LocalDateTime? = null,
    /** How the client rated a finished ride. */
    val rating: OrderRating = OrderRating.EMPTY,
    /** The client's comment to the order. */
    val description: String = "",
    /** A hybrid order goes at its fixed price until the client switches it to the taximeter. */
    val isHybrid: Boolean = false,
    /** The car classes the order is priced for, and the values of their counted options. */
    val carClasses: List<CarClass> = emptyList(),
    val carClassOptions: List<SelectedCarClassOption> = emptyList(),
) {
    @Serializable
    data class SelectedCarClassOption(val id: String, val value: Int)

    /** A driver's offer to take the order for [price]. */
    @Serializable
    data class OfferedPrice(val driverId: Int, val price: Double)

    /** The order's assigned driver and car; the driver comes in [arrivalMinutes] or at [arrivalTime]. */
    @Serializable
    data class Driver(
        val id: Int,
        val name: String,
        val phone: String = "",
        val photo: String? = null,
        val rating: Int = 0,
        val car: Car = Car("", "", ""),
        val arrivalMinutes: Int? = null,
        val arrivalTime: LocalDateTime? = null,
    )

    @Serializable
    data class Car(val model: String, val color: String, val plateNumber: String, val brand: String = "")

    /** The ride's route: how much of it is left. */
    @Serializable
    data class Route(val distanceLeft: Distance)

    companion object {
        val EMPTY = Order(0)
    }
}
