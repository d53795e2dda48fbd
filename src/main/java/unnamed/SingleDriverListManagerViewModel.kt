/*
 * Tracks whether one order's driver appears in the service's primary or secondary driver lists,
 * and exposes the results as blocked and starred flags. It also toggles the driver's membership in
 * those lists through the service. Only the service's flows update the flags; the toggle methods
 * call the service and rely on those flows to report the change.
 */
package unnamed

import com.calrarex.domain.current_orders.Order
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SingleDriverListManagerViewModel(
    private val driversService: DriversService,
    private val order: Order,
) : ViewModel() {

    private val _isStarred = MutableStateFlow(false)
    private val _isBlocked = MutableStateFlow(false)

    val isStarred = _isStarred
    val isBlocked = _isBlocked

    /**
     * Both subscriptions run in viewModelScope and stop when the view model is cleared; each
     * instance sends the open event once.
     */
    init {
        Logger.log("Driver id: ${order.driver?.id}")
        driversService
            .primaryDrivers
            .onEach { blockedDrivers ->
                _isBlocked.value = blockedDrivers.any { it.id == order.driver?.id }
            }
            .launchIn(viewModelScope)

        driversService
            .secondaryDrivers
            .onEach { blockedDrivers ->
                _isStarred.value = blockedDrivers.any { it.id == order.driver?.id }
            }
            .launchIn(viewModelScope)

        driversService.onEvent(DriversService.Event.OrderHistoryItemOpen)
    }

    fun onBlockDriver(reason: String) {
        val orderId = order.id
        // The flag is read before launching, so the toggle acts on the state seen at call time,
        // even if a flow update arrives while the IO work is pending.
        val isBlocked = _isBlocked.value
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Adds by the order when not blocked and removes the driver's list entry when blocked
                // (only a listed driver is blocked); the reason is only sent on add.
                if (!isBlocked) {
                    driversService.addDriverAt(orderId, -1, reason)
                } else {
                    driversService.removeDriver(order.driver!!.id, -1)
                }
            }
        }
    }

    /**
     * Mirrors onBlockDriver, but uses list -2, sends no reason and toggles by the starred flag.
     */
    fun onStarDriver() {
        val orderId = order.id
        val isStarred = _isStarred.value
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (!isStarred) {
                    driversService.addDriverAt(orderId, -2, null)
                } else {
                    driversService.removeDriver(order.driver!!.id, -2)
                }
            }
        }
    }

    class Factory(
        private val driversService: DriversService,
        private val order: Order,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class fails with IllegalArgumentException, so the unchecked cast
            // only runs for this view model.
            require(modelClass == SingleDriverListManagerViewModel::class.java)
            return SingleDriverListManagerViewModel(driversService, order) as T
        }

        interface AssistedFactory {

            fun create(order: Order): Factory
        }
    }
}
