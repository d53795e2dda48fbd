/*
 * Sends two authorization POST requests through executePost. Each request builds a parameter map,
 * wraps it in its own request body type and posts it to an ApiUrls endpoint on a dedicated client.
 * Errors while sending are logged and rethrown unchanged, and the response goes through
 * ApiUrls.ensureSuccess before it is read.
 */
package unnamed

import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.body

object AuthorizationRequests {
    suspend fun authorize(
        body: String,
        idFirm: String,
        service: String,
        packageName: String,
    ): TelsaNixJson<String> {
        // This map uses the key id_firm and only String values, while loginViaOtherFirm uses
        // idfirm with Int ids.
        val params = mapOf(
            "id_firm" to idFirm,
            "service" to service,
            "package_name" to packageName,
        )
        // only sending the request is logged; validation and parsing errors propagate as is
        val response = try {
            executePost(
                ApiUrls.accountClient(),
                ApiUrls.url("account/auth"),
                AuthRequestBody(params, body),
            )
        } catch (e: Exception) {
            // The exception is rethrown after logging, so callers still receive the original
            // exception type.
            logger.error("Exception while executing request: ", e)
            throw e
        }
        // The status is checked before body(), so a failed response is never parsed as TelsaNixJson.
        return ApiUrls.ensureSuccess(response).body()
    }

    suspend fun loginViaOtherFirm(
        firmId: Int,
        serviceId: Int,
        packageName: String,
    ): TelsaNixJson<String> {
        // The Int ids go into the map unconverted, so this map mixes Int and String values.
        val params = mapOf(
            "idfirm" to firmId,
            "service" to serviceId,
            "package_name" to packageName,
        )
        val response = try {
            executePost(
                ApiUrls.servicesClient(),
                ApiUrls.url("services/login_via_other_firm"),
                LoginViaOtherFirmRequestBody(params, 1),
            )
        } catch (e: Exception) {
            logger.error("Exception while executing request: ", e)
            throw e
        }
        return ApiUrls.ensureSuccess(response).body()
    }

}
