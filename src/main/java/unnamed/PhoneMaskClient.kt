package unnamed

import com.calrarex.webapi.api_models.PhoneMaskApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.body

object PhoneMaskClient {

    suspend fun fetchPhoneMasksCountries(): TelsaNixJson<List<PhoneMaskApiModel>> {
        val response = try {
            RequestExecutor.get(
                ApiRequests.httpClient(),
                ApiRequests.buildUrl("services/get/phone_mask"),
                RequestDefaults::setup
            )
        } catch (e: Exception) {
            Logger.d("Exception while executing request: $e")
            // The failure is only logged here and rethrown, so callers still see and handle it.
            throw e
        }
        return ApiRequests.checkResponse(response).body()
    }
}
