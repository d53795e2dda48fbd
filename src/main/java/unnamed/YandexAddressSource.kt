/*
 * Reverse-geocodes coordinates with the Yandex geocoder client and turns a successful response
 * into at most one GeoPoint built from region, street and house. findByLocation and
 * findCityByLocation are built on searchAddress, which logs whether an address was found.
 * Unsuccessful responses, and responses without a usable street, give an empty list rather than an
 * error.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.webservices.geocoding.yandex.geocoderv1.entities.YandexExternalAddressResponse

class YandexAddressSource(
    private val settingsService: SettingsService,
    private val socketManager: SocketManager
) : AddressSource{
    /**
     * The proxy is written to the global holder when this instance is created, right after the
     * client is constructed.
     */
    private val locationClient = YandexGeocoderV1Impl().apply {
        // the geocoder client reads its proxy from a global holder
        ClientProxyHolder.instance = ProxyProvider.INSTANCE.proxy
    }

    override suspend fun findByLocation(location: LatLng): Success<AddressResult?> {
        return Success(searchAddress(location.latitude, location.longitude).toAddressResult())
    }

    suspend fun findCityByLocation(location: LatLng): Success<String> {
        // Returns an empty string when there is no result or no point name.
        return Success(findByLocation(location).getOrNull()?.geoPoint?.pointName ?: "")
    }

    suspend fun searchAddress(latitude: Double, longitude: Double): List<GeoPoint> {
        val result = locationClient.geocodeFrom(LatLng(latitude, longitude), 19)
        val geoPoint = when (result) {
            is YandexExternalAddressResponse.Success -> {
                // A null address gives null, and a street with no title also gives null through
                // the return from let.
                result.address?.let { fullAddress ->
                    val city = result.region.name
                    val street = fullAddress.street?.let {
                        // Extra info is added in parentheses only when it is non-empty: title Main
                        // St with addInfo 2 gives Main St (2).
                        it.title?.let { title ->
                            title + (it.addInfo?.takeIf { it.isNotEmpty() }?.let { " ($it)" } ?: "")
                        }
                    } ?: return@let null
                    // A missing house number becomes an empty string, so the point is still built.
                    val houseNumber = fullAddress.house ?: ""
                    ViewAndGeoExtensions.createGeoPointWithDefaults(latitude, longitude, city, street, houseNumber)
                }
            }

            else -> null
        }
        return if (geoPoint == null) {
            // Both coordinates are logged with six decimals.
            AppLogger.log("No address found in yandex by coordinates: ${latitude.formatDecimal(6)},${longitude.formatDecimal(6)}")
            emptyList()
        } else {
            AppLogger.log("Found address in yandex: $geoPoint")
            listOf(geoPoint)
        }
    }
}
