/*
 * Fetches the phone mask list with a GET request on a fixed service path and returns the
 * deserialized body. The response must pass the shared response check before the body is read.
 */
package unnamed

import com.calrarex.webapi.api_models.PhoneMaskApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.body
import unnamed.ApiClient2 as RequestExecutor
import unnamed.ApiUrls as ApiRequests

object PhoneMaskClient {

    suspend fun fetchPhoneMasksCountries(): TelsaNixJson<List<PhoneMaskApiModel>> {
        val response = try {
            RequestExecutor.get(
                ApiRequests.httpClient(),
                ApiRequests.buildUrl("services/get/phone_mask"),
                MultiActionHandler(EmptyParams, 1)
            )
        } catch (e: Exception) {
            // Request failures are logged and then rethrown, so callers still receive the original
            // exception. Errors raised by the response check are not logged here.
            Logger.d("Exception while executing request: $e")
            throw e
        }
        return ApiRequests.checkResponse(response).body()
    }
}
