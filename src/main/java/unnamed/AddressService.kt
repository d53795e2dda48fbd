package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

/** Finds what stands at a point of the map: the address service the address screens ask. */
interface AddressService {
    /** The city at [lng]; a failure when no geocoder knows it. */
    suspend fun reverseGeocode(lng: LatLng): Result<String>
}
