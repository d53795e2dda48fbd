package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.carclasses.CarClass
import com.calrarex.domain.options.Option
import unnamed.AvailableDriversResult.AvailableDrivers

/**
 * The free drivers near a point who can take an order with the given options and car class.
 */
interface AvailableDriversRepository {
    suspend fun getAvailableDrivers(position: LatLng, options: List<Option>, carClass: CarClass): AvailableDrivers
}
