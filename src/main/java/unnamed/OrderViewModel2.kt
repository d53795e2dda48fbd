/*
 * Declares the contract of a state holder for an order. Read-only state is exposed as StateFlows,
 * and values callers may write directly are MutableStateFlows. Suspend and plain methods change
 * route points, options, car class and text, while one-off notifications arrive on the events
 * Flow. Nested types model those events, error slots, per-class prices and driver availability.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.drivers.Driver
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.options.Option
import com.calrarex.domain.price_calculation.Price
import com.calrarex.domain.routes.Route
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDateTime

interface OrderViewModel2 {

    val location: MutableStateFlow<LatLng>

    suspend fun setOptions(options: List<Option>)

    fun setEnabled(enabled: Boolean)

    suspend fun refresh()

    fun setPoint(point: GeoPoint, index: Int)

    val route: StateFlow<Route>

    val options: StateFlow<List<Option>>

    val availableDrivers: StateFlow<AvailableDrivers>

    suspend fun updateOption(id: Int, enabled: Boolean)

    val amount: MutableStateFlow<Double>

    suspend fun updateText(text: String, index: Int)

    val events: Flow<Event>

    val inputText: MutableStateFlow<String>

    val routePoints: MutableStateFlow<List<GeoPoint>>

    val isSelected: MutableStateFlow<Boolean>

    suspend fun select(index: Int)

    suspend fun selectCarClass(carClass: CarClass)

    val updateTimeSelectDate: MutableStateFlow<LocalDateTime>

    fun setPoints(points: List<GeoPoint>)

    val isLoadingRoute: StateFlow<Boolean>

    val isAvailable: StateFlow<Boolean>

    val selectedCarClass: StateFlow<CarClass>

    val primaryText: StateFlow<String>

    val carClassPrices: StateFlow<List<CarClassPrice>>

    fun setText(text: String)

    fun load(): Any?

    suspend fun check(): Result<Boolean>

    fun showLoadingRoute()

    val secondaryAmount: MutableStateFlow<Double>

    fun setEntrance(entrance: String): Any?

    val isReady: StateFlow<Boolean>

    val secondaryText: StateFlow<String>

    val pendingPoints: MutableStateFlow<List<GeoPoint>>

    val currentOrder: StateFlow<Order>

    fun setValues(first: String, second: String)

    /**
     * Items emitted on events; only ErrorEvent carries data, an ErrorCause.
     */
    sealed class Event {
        // Declared as a class rather than an object, so two instances are never equal.
        class UpdateRoutePoints : Event()

        class ErrorEvent(val error: ErrorCause) : Event()
    }

    /**
     * Slots extends ErrorCause, so any slot can be carried by ErrorEvent.
     */
    sealed class Slots : ErrorCause {
        /**
         * Idle is the only slot declared as a class, so its instances compare by identity, while
         * every other slot is a singleton.
         */
        class Idle : Slots()
        object Submit : Slots()
        object Back : Slots()
        object Close : Slots()
        object Retry : Slots()
        object Cancel : Slots()
        object Timeout : Slots()
        object Unavailable : Slots()
    }

    /**
     * One entry of carClassPrices, pairing a car class with its price.
     */
    data class CarClassPrice(
        val carClass: CarClass,
        val price: Price
    )

    /**
     * Drivers available for the order, together with the state of the wait estimate.
     */
    data class AvailableDrivers(
        val drivers: List<Driver>,
        val timeToWait: TimeToWait
    ) {
        sealed class TimeToWait {
            object None : TimeToWait()
            object Pending : TimeToWait()
            /**
             * Only Estimated carries a value; None and Pending hold no data.
             */
            class Estimated(val value: Int) : TimeToWait()
        }

        companion object {
            /**
             * Shared instance with no drivers and no wait estimate.
             */
            val EMPTY = AvailableDrivers(emptyList(), TimeToWait.None)
        }
    }
}
