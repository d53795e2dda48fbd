package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.current_orders.OrderStatus
import com.calrarex.domain.options.Option
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import unnamed.AvailableDriversResult.AvailableDrivers

class AvailableDriversDelegate(private val repository: AvailableDriversRepository, private val currentOrdersService: CurrentOrdersService):BaseService() {

    var location: LatLng? = null
    var carClass: CarClass? = null
    var options: List<Option>? = null
    private val state = MutableStateFlow<AvailableDrivers>(AvailableDrivers.DEFAULT)
    private val refreshSignal = MutableSharedFlow<Unit>()
    private var orderId: Int = -1

    init {
        // Every change of the current orders schedules a refresh
        scope.launch {
            currentOrdersService.orders.collect {
                refreshSignal.emit(Unit)
            }
        }
        // Refresh signals are debounced before the drivers are requested
        scope.launch {
            // Order updates that arrive within 250 ms of each other cause a single request, made
            // after the last of them.
            refreshSignal.debounce(250).collect {
                request()
            }
        }
    }

    suspend fun refresh() = try {
        // A null from request() is thrown here so that it comes back as a failure rather than as a
        // result.
        Result(request() ?: throw RuntimeException())
    } catch (e: Exception) {
        e.toFailure()
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend fun request(): AvailableDrivers?{
        val orders = currentOrdersService.orders.value
        if (
            orders.isNotEmpty() && orders.none { it.status == OrderStatus.SEARCHING_CAR }) {
            state.value = AvailableDrivers.DEFAULT
            return AvailableDrivers.DEFAULT
        }
        // Without a location or car class nothing is fetched, and state keeps its last value.
        val currentLocation = location ?: return null
        val currentCarClass = carClass ?: return null

        return try {
            repository.getAvailableDrivers(currentLocation, options ?: listOf(), currentCarClass).also {
                state.value = it
            }
        } catch (e: Exception) {
            // Fetch errors are logged and swallowed, and state keeps its previous value.
            e.toFailure().error?.also {
                Logger2.log("There was an error while fetching available drivers: $it")
            }
            null
        }
    }

}
