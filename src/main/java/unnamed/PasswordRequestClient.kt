package unnamed

import com.calrarex.webapi.api_models.PassRequestKeyMessageApiModel
import com.calrarex.webapi.internal.TelsaNixJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
object PasswordRequestClient {

    suspend fun requestCallPass(
        login: String,
        idFirm: String,
        sign: String,
        trAns: Boolean,
        serviceId: String
    ): TelsaNixJson<PassRequestKeyMessageApiModel> {
        // The keys are the request field names; both calls send the same fields and differ only in
        // the URL.
        val body = mapOf(
            "login" to login,
            "id_firm" to idFirm,
            "sign" to sign,
            "tr_ans" to trAns,
            "service_id" to serviceId
        )
        val response = try {
            ApiClient2.send(
                ApiUrls.context,
                ApiUrls.url("account/getpass/call"),
                ApiRequest(body, null)
            )
        } catch (e: Exception) {
            // The failure is logged and rethrown unchanged, so callers still receive it; errors
            // from checkResponse are not logged here.
            ErrorLogger.logError("Exception while executing request: ", e)
            throw e
        }
        val call = ApiUrls.checkResponse(response).body
        // typeOf keeps the generic argument, so parse gets the full nested type and the unchecked
        // cast below matches what was parsed.
        val type = typeOf<TelsaNixJson<PassRequestKeyMessageApiModel>>()
        return call.parse(
            TypeDescriptor(TelsaNixJson::class, type.javaType, type)
        ) as TelsaNixJson<PassRequestKeyMessageApiModel>
    }

    /**
     * The parameter order differs from requestCallPass (serviceId comes before sign), so
     * positional callers must follow each signature.
     */
    suspend fun requestSmsPass(
        login: String,
        idFirm: String,
        serviceId: String,
        sign: String,
        trAns: Boolean
    ): TelsaNixJson<PassRequestKeyMessageApiModel> {
        val body = mapOf(
            "login" to login,
            "id_firm" to idFirm,
            "sign" to sign,
            "tr_ans" to trAns,
            "service_id" to serviceId
        )
        val response = try {
            ApiClient2.send(
                ApiUrls.context,
                ApiUrls.url("account/getpass/sms"),
                ApiRequest(body, null)
            )
        } catch (e: Exception) {
            ErrorLogger.logError("Exception while executing request: ", e)
            throw e
        }
        val call = ApiUrls.checkResponse(response).body
        val type = typeOf<TelsaNixJson<PassRequestKeyMessageApiModel>>()
        return call.parse(
            TypeDescriptor(TelsaNixJson::class, type.javaType, type)
        ) as TelsaNixJson<PassRequestKeyMessageApiModel>
    }
}
