package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.webapi.api_models.OrderAddressApiModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Keeps the selected firm in [AppPreferences], so a restarted app talks to the same firm's server.
 * The firm is kept whole (ids, server ip and port, list data and servicing zone) as JSON; saving
 * null clears it, and a missing or unreadable entry loads as null.
 */
object TelsaNixFirmHelper {
    private const val KEY = "TelsaNixFirm::savedFirm"

    private val json = Json { ignoreUnknownKeys = true }

    @Volatile
    private var cached: Firm? = null

    @Volatile
    private var loaded = false

    fun loadTelsaNixFirm(): Firm? {
        if (loaded) return cached
        // A failed read is not remembered, so the next call reads the preferences again.
        return try {
            AppPreferences.storage.getString(KEY)
                ?.takeIf { it.isNotEmpty() }
                ?.let { json.decodeFromString(SavedFirm.serializer(), it).toFirm() }
                .also {
                    cached = it
                    loaded = true
                }
        } catch (e: Exception) {
            ErrorLogger.logError("Failed to retrieve TelsaNixFirm: ", e)
            null
        }
    }

    fun saveTelsaNixFirm(firm: Firm?) {
        AppPreferences.storage.putString(
            KEY,
            firm?.let { json.encodeToString(SavedFirm.serializer(), SavedFirm.of(it)) } ?: "",
        )
        cached = firm
        loaded = true
    }

    @Serializable
    private class SavedFirm(
        val company: String?,
        val heatMap: Int?,
        val carColor: Int,
        val phone: String?,
        val id: Int,
        val serviceId: Int,
        val name: String,
        val city: String,
        val address: String,
        val zone: List<LatLng>,
        val rank: Int,
        val logo: String?,
        val ip: String?,
        val port: Int?,
        val status: Int?,
        val country: String = "",
    ) {
        fun toFirm() = Firm(
            company, heatMap, carColor, phone, id, serviceId, name, city, address,
            ServicingZone(zone), rank, logo, ip = ip, port = port, status = status, country = country,
        )

        companion object {
            fun of(firm: Firm) = with(firm) {
                SavedFirm(
                    company, heatMap, carColor, phone, id, serviceId, name, city, address,
                    servicingZone.geometry, ordersCount, logo, ip, port, status, country,
                )
            }
        }
    }

    /** An order's point as the firm's server sends it: a named place when it has an address, else a bare location. */
    fun toGeoPoint(address: OrderAddressApiModel): GeoPoint =
        if (!address.address.isNullOrEmpty()) GeoPoint.GeoPlace(address.lat ?: 0.0, address.lon ?: 0.0, address.address)
        else GeoPoint.GeoLocation(address.lat ?: 0.0, address.lon ?: 0.0, true)
}
