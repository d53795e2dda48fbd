/*
 * Reads and writes the account's not_ring flag on the server through two independent suspend
 * calls. Each call sends a request with ApiClient2, logs any exception thrown while sending and
 * rethrows it, then passes the response through ApiUrls.validate. Finally it decodes the body as
 * TelsaNixJson<Boolean>. No state is shared between the calls.
 */
package unnamed

import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.util.reflect.TypeInfo
import unnamed.ApiClient2 as GlobalApiClient2
import unnamed.ApiUrls as GlobalApiUrls
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object PreferencesClient {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getCallPreference(): TelsaNixJson<Boolean> {
        val params = emptyMap<String, Any>()
        val response =
            try {
                GlobalApiClient2.send(
                    GlobalApiUrls.client(),
                    GlobalApiUrls.url("account/get/not_ring"),
                    MultiActionHandler(params, 1),
                )
            } catch (th: Exception) {
                ErrorLogger.log("Exception while executing request: ", th)
                // Rethrowing keeps the failure visible to callers; the log entry is only a side
                // record.
                throw th
            }
        val validated = GlobalApiUrls.validate(response)
        val clientCall = validated.call
        // typeOf keeps the Boolean type argument, so the body is decoded as TelsaNixJson<Boolean>
        // rather than a raw type.
        val type = typeOf<TelsaNixJson<Boolean>>()
        return clientCall.body(TypeInfo(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<Boolean>
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun setCallPreference(call: Boolean): TelsaNixJson<Boolean> {
        val params = mapOf("not_ring" to call)
        val response =
            try {
                GlobalApiClient2.send(
                    GlobalApiUrls.client(),
                    GlobalApiUrls.url("account/set/not_ring"),
                    MultiActionHandler(params, 1),
                )
            } catch (th: Exception) {
                ErrorLogger.log("Exception while executing request: ", th)
                throw th
            }
        val validated = GlobalApiUrls.validate(response)
        val clientCall = validated.call
        val type = typeOf<TelsaNixJson<Boolean>>()
        return clientCall.body(TypeInfo(TelsaNixJson::class, type.javaType, type)) as TelsaNixJson<Boolean>
    }

}
