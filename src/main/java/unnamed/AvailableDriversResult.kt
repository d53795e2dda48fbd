package unnamed

import com.calrarex.domain.drivers.Driver

/**
 * What a request for the free drivers near a point gives.
 */
sealed class AvailableDriversResult {

    /** The drivers found and how long the nearest of them would take to come. */
    data class AvailableDrivers(val drivers: List<Driver>, val waitTime: WaitTime) : AvailableDriversResult() {

        sealed class WaitTime {
            /** Nothing is known: no request was made, or no driver was found. */
            object Unknown : WaitTime()
            /** Drivers were found, but none of them gave a wait. */
            object Unavailable : WaitTime()
            class Minutes(val minutes: Int) : WaitTime()
        }

        companion object {
            /** No drivers, and no wait known. */
            val DEFAULT = AvailableDrivers(emptyList(), WaitTime.Unknown)
        }
    }
}
