/*
 * Reverse-geocodes a coordinate into street addresses with the platform Geocoder in the Russian
 * locale, dropping results without a usable street or coordinates. findByLocation asks for up to
 * four candidates on the IO dispatcher, converts each through toGeoPoint and wraps the survivors
 * in a search result. On construction it also subscribes to the socket's chat flow on its own IO
 * scope, and for each null item it sends a gadr message with the text null.
 */
package unnamed

import android.location.Address
import android.location.Geocoder
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.DomainInitializer
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale
import java.util.Objects

class GoogleAddressService(
    private val settingsService: SettingsService,
    private val socketManager: SocketManager
) : AddressSource {

    private var geocoder: Geocoder = Geocoder(DomainInitializer.application, Locale("ru"))
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        val addressUpdateFlow = socketManager.chatFlow
        addressUpdateFlow.onEach { addressData ->
            scope.launch {
                try {
                    Objects.requireNonNull(addressData)
                } catch (e: Exception) {
                    socketManager.sendGadr("null")
                }
            }
        }.launchIn(scope)
    }

    override suspend fun findByLocation(latLng: LatLng): Result<AddressSearchResult> {
        // Without a geocoder backend, the lookup succeeds with an empty result instead of failing.
        if (!Geocoder.isPresent()) {
            return Result.success(AddressSearchResult.EMPTY)
        }
        // Only IOException becomes a failed Result; other exceptions propagate to the caller.
        val list = try { withContext(Dispatchers.IO) {
            geocoder.getFromLocation(latLng.latitude, latLng.longitude, 4).orEmpty()
                .mapNotNull { toGeoPoint(it, latLng.latitude, latLng.longitude) }
        } } catch (e: IOException) {
            return e.toFailure()
        }
        return Result.success(toAddressSearchResult(list))
    }

    fun toGeoPoint(address: Address, lat: Double?, lng: Double?): GeoPoint? {
        // An address is rejected if its street equals its feature name (including both null), if
        // the street is Unnamed Road, or if it lacks a latitude or longitude.
        val streetMatches = address.thoroughfare == address.featureName
        val hasStreet = !streetMatches && address.hasLatitude() &&
            address.thoroughfare != "Unnamed Road" && address.hasLongitude()
        if (!hasStreet) return null

        val hasCoordinates = !address.thoroughfare.isNullOrEmpty() || !address.locality.isNullOrEmpty()
        if (!hasCoordinates) return null

        // A null street with both feature name and locality present is dropped, even though the
        // locality would pass the check above.
        if (address.thoroughfare == null && address.featureName != null && address.locality != null) {
            return null
        }

        if (isInvalidCoordinate(address.latitude) || isInvalidCoordinate(address.longitude)) {
            return null
        }

        val streetValue = if (address.thoroughfare.isNullOrEmpty() && !address.locality.isNullOrEmpty()) {
            address.locality
        } else {
            address.thoroughfare
        }

        // Literal null text is stripped from the feature name, so 12null becomes 12.
        val houseNum = address.featureName.orEmpty().replace("null", "")
        val cityName = address.locality.orEmpty()
        // The requested coordinates take precedence; the address's own coordinates are used only
        // when those are null.
        val lat = lat ?: address.latitude
        val lng = lng ?: address.longitude

        val result = GeoPoint.GeoAddress(-1, lat, lng, cityName, streetValue, houseNum, "", true)
        // The built address is discarded when its street equals its house.
        return if (result.street == result.house) null else result
    }
}
