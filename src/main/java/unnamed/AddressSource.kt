package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

/** One geocoder the address service asks what stands at a point of the map. */
interface AddressSource {
    suspend fun findByLocation(latLng: LatLng): Result<AddressSearchResult?>
}
