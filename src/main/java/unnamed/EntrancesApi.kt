package unnamed

import com.calrarex.webapi.api_models.EntranceApiModel

/** The firm server's entrance names, offered when the client picks the entrance of the pickup point. */
class EntrancesApi {

    suspend fun getEntrances(): List<EntranceApiModel> = ApiClient.instance.post(ApiUrls.url("map/get/entrances"))

    companion object {
        val instance = EntrancesApi()
    }
}
