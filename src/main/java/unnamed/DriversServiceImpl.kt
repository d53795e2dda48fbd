/*
 * Keeps a primary and a secondary driver list in state flows filled from a remote API, and lets
 * callers add or remove drivers in either list. loadDrivers fetches both lists together and
 * publishes them only once both succeed; while isVisible is false it sets loadPending instead, and
 * onNetworkStateChanged resumes the load later. isLoading blocks overlapping loads and makes add
 * and remove calls answer ListStillLoading. Add and remove calls that succeed through the API call
 * forceReload, while removeDriverEntry edits the local list in place instead.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.current_orders.Car
import com.calrarex.domain.drivers.Driver
import com.calrarex.webapi.api_models.DriverApiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// List type codes: -1 is the primary list, -2 is the secondary list.
class DriversServiceImpl : NetworkCancellableService() , DriversService {

    override val primaryDrivers: MutableStateFlow<List<Driver>> = MutableStateFlow(listOf())

    override val secondaryDrivers: MutableStateFlow<List<Driver>> = MutableStateFlow(listOf())

    override val isLoading = MutableStateFlow(false)
        get() = field


    /**
     * Set when a load is asked for or abandoned while not visible; onNetworkStateChanged consumes
     * it.
     */
    var loadPending = false

    var isVisible = false

    /**
     * The unknown-type throw happens inside the try, so it comes back as a failure instead of
     * propagating.
     */
    suspend fun fetchDrivers(type: Int): Result<List<Driver>> {
        return try {
            val drivers = when (type) {
                -1 -> DriversApiCalls.api.fetchPrimaryDrivers()
                -2 -> DriversApiCalls.api.fetchSecondaryDrivers()
                else -> throw IllegalArgumentException("invalid type")
            }
            Result(drivers.map { it.toDriver() })
        } catch(ex: Exception) {
            ex.toFailure()
        }
    }

    /**
     * Only a change to visible with a deferred load starts work; the flag is cleared first so the
     * deferred load runs once.
     */
    override suspend fun onNetworkStateChanged(visible: Boolean) {
        isVisible = visible
        if (visible) {
            if (loadPending) {
                loadPending = false
                loadDrivers()
            }
        }
    }

    /**
     * Once true, loadDrivers does nothing until forceReload clears it.
     */
    var loadCompleted = false

    fun loadDrivers() {
        if (loadCompleted)
            return
        if (isLoading.value)
            return
        if (!isVisible) {
            loadPending = true
            return
        }
        // Set before launching, so a second call made before the coroutine runs already returns at
        // the isLoading check.
        isLoading.value = true
        scope.launch {
            // Both lists are fetched one after the other; if primary succeeds but secondary fails,
            // the pair is (list, null) and both are fetched again.
            var drivers = fetchDrivers(-1).getOrNull() to fetchDrivers(-2).getOrNull()
            // Retry until both lists are loaded, postponing while not visible
            while (drivers.let { it.first == null || it.second == null }) {
                // Giving up here resets isLoading so the pending load can start again once
                // onNetworkStateChanged reports visible.
                if (!isVisible) {
                    loadPending = true
                    isLoading.value = false
                    return@launch
                }
                val drivers2 = fetchDrivers(-1).getOrNull() to fetchDrivers(-2).getOrNull()
                drivers = drivers2
            }
            // The !! cannot throw here, because the loop only exits when both values are non-null.
            primaryDrivers.value = drivers.first!!
            secondaryDrivers.value = drivers.second!!
            loadCompleted = true
            isLoading.value = false
        }
    }

    /**
     * Clearing the flag lets loadDrivers pass its first check; the loading and visibility checks
     * still apply.
     */
    fun forceReload() {
        loadCompleted = false
        loadDrivers()
    }

    /**
     * The driver is read before the try, so an out-of-range position throws to the caller; if
     * remove returns false, the list is left as it was.
     */
    suspend fun removePosition(
        position: Int,
        state: MutableStateFlow<List<Driver>>,
        remove: suspend (Int) -> Boolean,
    ): Result<Boolean> {
        val driver = state.value[position]
        try {
            val removed = remove(driver.id)
            if (removed) {
                // A new list is emitted rather than the old one mutated, so the flow sees a
                // distinct value.
                state.emit(
                    state.value.toMutableList().apply {
                        removeAt(position)
                    }
                )
            }
            return Result(removed)
        } catch (ex: Exception) {
            return ex.toFailure()
        }
    }

    /**
     * Missing text fields become empty strings, the location is LatLng.NONE and the car's second
     * field is always empty.
     */
    fun DriverApiModel.toDriver(): Driver {
        val car = Car(
            carName ?: "",
            "",
            carNumber ?: "",
        )
        return Driver(
            id,
            name ?: "",
            phone ?: "",
            LatLng.NONE,
            null,
            null,
            0,
            null,
            null,
            car,
            0.0,
        )
    }

    override suspend fun addDriver(
        driverId: String,
        type: Int,
        reason: String?,
    ): Result<Boolean> {
        // While a load runs, the error is returned through toSuccess, not as a failure, so callers
        // must inspect the value.
        if (isLoading.value)
            return DriversService.Error.ListStillLoading.toSuccess()
        // An unknown type throws IllegalArgumentException to the caller, since this throw sits
        // outside the try blocks.
        return when (type) {
            -2 -> {
                try {
                    val ok = DriversApiCalls.api.addSecondaryDriver(driverId)
                    if (ok) forceReload()
                    Result(ok)
                } catch (ex: Exception) {
                    ex.toFailure()
                }
            }
            -1 -> {
                // The primary list needs a reason; a null reason returns ReasonMustBeProvided
                // without calling the API.
                if (reason == null) DriversService.Error.ReasonMustBeProvided.toSuccess()
                else try {
                    val ok = DriversApiCalls.api.addPrimaryDriver(driverId, reason)
                    if (ok) forceReload()
                    Result(ok)
                } catch (ex: Exception) {
                    ex.toFailure()
                }
            }
            else -> throw IllegalArgumentException("invalid type")
        }
    }

    /**
     * Same flow as addDriver but by numeric id, with no reason needed for either list.
     */
    override suspend fun removeDriver(driverId: Int, type: Int): Result<Boolean> {
        if (isLoading.value)
            return DriversService.Error.ListStillLoading.toSuccess()
        return when (type) {
            -2 -> {
                try {
                    val ok = DriversApiCalls.api.removeSecondaryDriver(driverId)
                    if (ok) forceReload()
                    Result(ok)
                } catch (ex: Exception) {
                    ex.toFailure()
                }
            }
            -1 -> {
                try {
                    val ok = DriversApiCalls.api.removePrimaryDriver(driverId)
                    if (ok) forceReload()
                    Result(ok)
                } catch (ex: Exception) {
                    ex.toFailure()
                }
            }
            else -> throw IllegalArgumentException("invalid type")
        }
    }

    /**
     * Repeated events only start one load, because loadDrivers returns early when loading or
     * completed.
     */
    override fun onEvent(event: DriversService.Event) {
        when(event) {
            DriversService.Event.OrderRatingOpen -> loadDrivers()
            DriversService.Event.OrderHistoryItemOpen -> loadDrivers()
            DriversService.Event.DriverListsEditorOpen -> loadDrivers()
            else -> {}
        }
    }

    /**
     * Mirrors addDriver but takes a numeric id and calls the ById endpoints.
     */
    override suspend fun addDriverAt(
        driverId: Int,
        type: Int,
        reason: String?,
    ): Result<Boolean> {
        if (isLoading.value)
            return DriversService.Error.ListStillLoading.toSuccess()
        return when (type) {
            -2 -> {
                try {
                    val ok = DriversApiCalls.api.addSecondaryDriverById(driverId)
                    if (ok) forceReload()
                    Result(ok)
                } catch (ex: Exception) {
                    ex.toFailure()
                }
            }
            -1 -> {
                if (reason == null) DriversService.Error.ReasonMustBeProvided.toSuccess()
                else try {
                    val ok = DriversApiCalls.api.addPrimaryDriverById(driverId, reason)
                    if (ok) forceReload()
                    Result(ok)
                } catch (ex: Exception) {
                    ex.toFailure()
                }
            }
            else -> throw IllegalArgumentException("invalid type")
        }
    }

    override suspend fun removeDriverEntry(
        driver: Driver,
        type: Int,
    ): Result<Boolean> {
        if (isLoading.value)
            return DriversService.Error.ListStillLoading.toSuccess()
        val list = when (type) {
            -2 -> secondaryDrivers.value
            -1 -> primaryDrivers.value
            else -> throw IllegalArgumentException("invalid type")
        }
        // Matches by id, not equality; for ids [7, 3, 9] and a driver with id 3 the position is 1,
        // and a missing id returns false without any API call.
        val position = list.indexOfFirst { it.id == driver.id }.takeIf { it >= 0 } ?: return Result(false)
        return when (type) {
            -2 -> removePosition(position, secondaryDrivers) { DriversApiCalls.api.removeSecondaryDriver(it) }
            -1 -> removePosition(position, primaryDrivers) { DriversApiCalls.api.removePrimaryDriver(it) }
            else -> throw IllegalArgumentException("invalid type")
        }
    }
}
