package unnamed

import com.calrarex.domain.drivers.Driver
import kotlinx.coroutines.flow.StateFlow

/**
 * The client's two driver lists: type -1 is the primary (black) list, -2 the secondary (favourite)
 * list. Drivers are added by call sign or by an order they drove, and removed by list entry.
 */
interface DriversService {
    val primaryDrivers: StateFlow<List<Driver>>
    val secondaryDrivers: StateFlow<List<Driver>>
    val isLoading: StateFlow<Boolean>

    suspend fun addDriver(driverId: String, type: Int, reason: String?): Result<Boolean>
    suspend fun removeDriver(driverId: Int, type: Int): Result<Boolean>
    suspend fun addDriverAt(driverId: Int, type: Int, reason: String?): Result<Boolean>
    suspend fun removeDriverEntry(driver: Driver, type: Int): Result<Boolean>
    fun onEvent(event: Event)

    /** Screens whose opening asks for the lists. */
    enum class Event { OrderRatingOpen, OrderHistoryItemOpen, DriverListsEditorOpen }

    enum class Error : ErrorCause { ListStillLoading, ReasonMustBeProvided }
}
