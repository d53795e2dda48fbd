package unnamed

import com.calrarex.webapi.api_models.TelsaNixFirmApiModel

/**
 * Calls of the firm-list server ([ApiUrls.firmsUrl]), which is asked before any firm's own
 * server is known.
 */
object FirmsApi {

    suspend fun getFirms(): List<TelsaNixFirmApiModel> =
        ApiClient.instance.post(ApiUrls.firmsUrl("services/get/firms"))

    /**
     * Null when the server no longer lists the firm.
     */
    suspend fun getFirm(firmId: Int, serviceId: Int): TelsaNixFirmApiModel? =
        ApiClient.instance.post(
            ApiUrls.firmsUrl("services/get/firm"),
            mapOf("id_firm" to firmId, "service" to serviceId),
        )

    suspend fun getFirmsByLocation(latitude: Double, longitude: Double): List<TelsaNixFirmApiModel> =
        ApiClient.instance.post(
            ApiUrls.firmsUrl("services/get/firms_by_location"),
            mapOf("lat" to latitude, "lon" to longitude),
        )
}
