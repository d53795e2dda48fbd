/*
 * Fetches the drivers near a position that match the chosen options and car class, and maps them
 * into domain drivers plus one wait-time estimate.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.current_orders.Car
import com.calrarex.domain.drivers.Driver
import com.calrarex.domain.options.Option
import unnamed.AvailableDriversResult.AvailableDrivers

class AvailableDriversRepositoryImpl : AvailableDriversRepository {

    override suspend fun getAvailableDrivers(
        position: LatLng,
        options: List<Option>,
        carClass: CarClass,
    ): AvailableDrivers {
        // With no position, the API is not called, and the result is empty with an Unknown wait.
        if (position == LatLng.NONE) {
            return AvailableDrivers(emptyList(), AvailableDrivers.WaitTime.Unknown)
        }
        // The car class id is appended to the option ids, and the list is sent as its toString
        // text, brackets and commas included.
        val allOptions = options.map { it.optionId } + carClass.id
        val drivers = AvailableDriversApi.instance.getAvailableDrivers(position.latitude.toString(), position.longitude.toString(), allOptions.toString())
        return AvailableDrivers(
            drivers.map {
                // Only id, location and score come from the response; the score is truncated to
                // Int and every other field gets an empty or null value.
                Driver(
                    it.id,
                    "",
                    "",
                    it.location,
                    null,
                    null,
                    it.score.toInt(),
                    null,
                    null,
                    Car.EMPTY,
                    0.0,
                )
            },
            drivers.mapNotNull { it.waitMinutes }.minOrNull()?.let { AvailableDrivers.WaitTime.Minutes(it) }
                ?: if (drivers.isEmpty()) {
                    // The shortest reported wait wins, so reports of 4, none and 7 give
                    // Minutes(4); with no drivers the wait is Unknown, and with drivers but no
                    // reported minutes it is Unavailable.
                    AvailableDrivers.WaitTime.Unknown
                } else {
                    AvailableDrivers.WaitTime.Unavailable
                },
        )
    }
}
