/*
 * Wraps three account endpoints. Each one posts a body, checks the response and decodes it into a
 * TelsaNixJson. A failure during the request is logged and then rethrown, so callers still receive
 * the original exception.
 */
package unnamed

import com.calrarex.webapi.api_models.UserProfileApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.body
import io.ktor.client.request.setBody
import unnamed.EmptyParams as NoParams
import unnamed.Logger as RequestLogger

object UserProfileClient {

    suspend fun fetchUserProfileInfo(): TelsaNixJson<UserProfileApiModel> {
        // The profile request sends NoParams as its body instead of a map.
        val body = NoParams
        val response = try {
            ApiUrls.httpClient().postRequest(ApiUrls.url("account/get/user_data")) { setBody(body) }
        } catch (e: Exception) {
            RequestLogger.error("Exception while executing request: ", e)
            throw e
        }
        // Errors from checkResponse or from decoding are not logged here; they only propagate.
        return ApiUrls.checkResponse(response).body()
    }

    suspend fun updateUserEmail(email: String): TelsaNixJson<Boolean> {
        // The email is sent unchanged under the key email, with no checks made here.
        val body = mapOf("email" to email)
        val response = try {
            ApiUrls.httpClient().postRequest(ApiUrls.url("account/set/user_email")) { setBody(body) }
        } catch (e: Exception) {
            RequestLogger.error("Exception while executing request: ", e)
            throw e
        }
        return ApiUrls.checkResponse(response).body()
    }

    suspend fun updateUserName(name: String): TelsaNixJson<Boolean> {
        // The name is sent unchanged under the key name, in the same shape as the email update.
        val body = mapOf("name" to name)
        val response = try {
            ApiUrls.httpClient().postRequest(ApiUrls.url("account/set/user_name")) { setBody(body) }
        } catch (e: Exception) {
            RequestLogger.error("Exception while executing request: ", e)
            throw e
        }
        return ApiUrls.checkResponse(response).body()
    }
}
