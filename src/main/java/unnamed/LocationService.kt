package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Where the device's location comes from (see [AndroidLocationService]). */
interface LocationService {
    /** The last known location; null until the first fix. */
    fun lastLocation(): StateFlow<LatLng?>

    /** Each location the device reports while updates run. */
    fun locationUpdates(): Flow<LatLng?>

    /** Whether the device's location is switched on; emits again when the user switches it. */
    fun isLocationEnabled(): Flow<Boolean>
}
