/*
 * Posts small account and banner updates to the server API and returns the decoded JSON reply.
 * Each method builds a parameter map and passes it, with the shared client and an endpoint path,
 * to RequestSender.post. It then sends the response through ApiUrls.checkResponse and decodes the
 * body into the typed JSON wrapper. The methods share no state, so they can be called in any
 * order.
 */
package unnamed

import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.body
import unnamed.ApiClient2 as RequestSender
import unnamed.Logger as RequestLog
import unnamed.MultiActionHandler as RequestParamsBlock

internal object BaseTelsaNixAuthorizedRequests {
    suspend fun setDeviceToken(deviceToken: String): TelsaNixJson<Boolean> {
        val params = mapOf(
                "device_token" to deviceToken,
                "fcmpro" to 0
        )
        // Only the send itself is wrapped. A failure there is logged and rethrown unchanged, so
        // callers still get the original exception, but errors from checkResponse or body() below
        // are not logged here.
        val response = try {
            RequestSender.post(ApiUrls.client(),
                    ApiUrls.url("account/set/device_token"),
                    RequestParamsBlock(params, 1))
        } catch (e: Exception) {
            RequestLog.error("Exception while executing request: ", e)
            throw e
        }
        // body() is Ktor's typed deserialization, so the declared return type, here a Boolean
        // payload, decides what the reply is decoded into.
        return ApiUrls.checkResponse(response).body()
    }

    suspend fun setBannerTouched(): TelsaNixJson<Boolean> {
        // The banner id is fixed at 0, so callers cannot choose which banner is sent.
        val params = mapOf("banner_id" to 0)
        val response = try {
            RequestSender.post(ApiUrls.client(),
                    ApiUrls.url("banners/set/touched"),
                    RequestParamsBlock(params, 1))
        } catch (e: Exception) {
            RequestLog.error("Exception while executing request: ", e)
            throw e
        }
        return ApiUrls.checkResponse(response).body()
    }

    suspend fun setDeviceInfo(info: String): TelsaNixJson<Boolean> {
        val params = mapOf("info" to info)
        val response = try {
            RequestSender.post(ApiUrls.client(),
                    ApiUrls.url("account/set/device_info"),
                    RequestParamsBlock(params, 1))
        } catch (e: Exception) {
            RequestLog.error("Exception while executing request: ", e)
            throw e
        }
        return ApiUrls.checkResponse(response).body()
    }

    /**
     * Unlike the three setters above, this one and setFriendPromocode decode the reply payload as
     * a String rather than a Boolean.
     */
    suspend fun setDriverBortId(driverWhoInvited: String): TelsaNixJson<String> {
        val params = mapOf("driver_who_invited" to driverWhoInvited)
        val response = try {
            RequestSender.post(ApiUrls.client(),
                    ApiUrls.url("account/set/driver_who_invited"),
                    RequestParamsBlock(params, 1))
        } catch (e: Exception) {
            RequestLog.error("Exception while executing request: ", e)
            throw e
        }
        return ApiUrls.checkResponse(response).body()
    }

    suspend fun setFriendPromocode(promocode: String): TelsaNixJson<String> {
        val params = mapOf("promocode" to promocode)
        val response = try {
            RequestSender.post(ApiUrls.client(),
                    ApiUrls.url("account/set/promocode"),
                    RequestParamsBlock(params, 1))
        } catch (e: Exception) {
            RequestLog.error("Exception while executing request: ", e)
            throw e
        }
        return ApiUrls.checkResponse(response).body()
    }
}
