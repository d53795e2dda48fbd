/*
 * Requests a password for an account either by phone call or by SMS. Each method puts its five
 * arguments into a map under fixed snake_case keys and posts it through ApiClient.instance to a
 * URL that ApiUrls builds from a relative path. The parsed PassRequestKeyMessageApiModel is
 * returned to the caller, and any exception is logged through ErrorLogger and then rethrown.
 */
package unnamed

import com.calrarex.webapi.api_models.PassRequestKeyMessageApiModel

object PasswordRequestClient {

    suspend fun requestCallPass(
        login: String,
        idFirm: String,
        sign: String,
        trAns: Boolean,
        serviceId: String
    ): PassRequestKeyMessageApiModel {
        val body = mapOf(
            "login" to login,
            "id_firm" to idFirm,
            "sign" to sign,
            "tr_ans" to trAns,
            "service_id" to serviceId
        )
        return try {
            ApiClient.instance.post(ApiUrls.url("account/getpass/call"), body)
        } catch (e: Exception) {
            // The failure is logged and rethrown unchanged, so callers still receive it.
            ErrorLogger.logError("Exception while executing request: ", e)
            throw e
        }
    }

    suspend fun requestSmsPass(
        login: String,
        idFirm: String,
        serviceId: String,
        sign: String,
        trAns: Boolean
    ): PassRequestKeyMessageApiModel {
        // The parameter order differs from requestCallPass, with serviceId third, but the keys and
        // values in the body are the same.
        val body = mapOf(
            "login" to login,
            "id_firm" to idFirm,
            "sign" to sign,
            "tr_ans" to trAns,
            "service_id" to serviceId
        )
        return try {
            ApiClient.instance.post(ApiUrls.url("account/getpass/sms"), body)
        } catch (e: Exception) {
            ErrorLogger.logError("Exception while executing request: ", e)
            throw e
        }
    }
}
