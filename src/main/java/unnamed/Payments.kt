/*
 * Wraps the payment endpoints of the web API. Each public call passes an endpoint path and
 * optional string parameters to webApiRequest. That helper sends the request, logs and rethrows
 * any failure while sending, checks the response and decodes the body into the caller's declared
 * TelsaNixJson type.
 */
package unnamed

import com.calrarex.webapi.api_models.PaymentMethodsApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.body
import unnamed.ErrorLogger as WebApiLogger

object Payments {
    suspend fun checkPaymentPinCode(pinCode: String): TelsaNixJson<Boolean> {
        return webApiRequest(
            "payment/checkout/pin_code",
            mapOf("pin_code" to pinCode)
        )
    }

    suspend fun fetchNewCreditCardAddLink(): TelsaNixJson<String> {
        return webApiRequest(
            "payment/add"
        )
    }

    suspend fun fetchPaymentMethods(): TelsaNixJson<PaymentMethodsApiModel> {
        return webApiRequest(
            "payment/available"
        )
    }

    suspend fun removeCreditCard(cardToken: String): TelsaNixJson<Boolean> {
        return webApiRequest(
            "payment/remove",
            mapOf("card_token" to cardToken)
        )
    }

    // Sends the request to the given API path and reads the checked response body as [T].
    // Failures while sending are logged and rethrown.
    private suspend inline fun <reified T> webApiRequest(
        path: String,
        params: Map<String, String> = emptyMap()
    ): T {
        val apiResponse = try {
            // The parameters reach executeRequest through a lambda. Calls that pass no parameters
            // send an empty map.
            executeRequest(webApiClient(), webApiUrl(path)) { params }
        } catch (e: Exception) {
            WebApiLogger.log("Exception while executing request: ", e)
            throw e
        }

        // The body type comes from the reified T, so each caller's declared return type decides
        // what the body is decoded into.
        return checkResponse(apiResponse).body()
    }
}
