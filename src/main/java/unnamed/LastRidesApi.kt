package unnamed

import com.calrarex.webapi.api_models.LastRidesPageApiModel

/** The firm server's ride history of the signed-in client. */
object LastRidesApi {
    /** The finished rides from [offset] on, newest first (history/get). */
    suspend fun fetchLastRides(offset: Int): LastRidesPageApiModel =
        ApiClient.instance.post(ApiUrls.url("history/get"), mapOf("offset" to offset))
}
