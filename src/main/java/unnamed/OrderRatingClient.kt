/*
 * Sends two requests: one fetches order rating reasons and one submits a star rating. Each builds
 * the call through ApiClient2.runWrapped, logs and rethrows any exception from that step, then
 * executes the call and decodes the body as TelsaNixJson.
 */
package unnamed

import com.calrarex.webapi.internal.TelsaNixJson
import io.ktor.client.call.body as receive
import kotlinx.serialization.json.JsonObject

object OrderRatingClient {
	suspend fun fetchRatingReasons(): TelsaNixJson<JsonObject> {
		val response = try {
			ApiClient2.runWrapped(
					ApiUrls.client(),
					ApiUrls.url("order/get/rating_reason"),
					MultiActionHandler(EmptyParams, 1)
			)
		}
		catch (e: Exception) {
			ErrorLogger.logError("Exception while executing request: ", e)
			// Only failures from runWrapped are logged here; failures in executeCall or in
			// decoding propagate without logging.
			throw e
		}
		return ApiUrls.executeCall(response).receive<TelsaNixJson<JsonObject>>()
	}

	suspend fun rateOrder(orderId: Int, stars: Int, comment: String?): TelsaNixJson<String> {
		// comment may be null and is put into the map as null.
		val requestParms = mapOf(
			"order_id" to orderId,
			"stars" to stars,
			"comment" to comment
		)
		val response = try {
			ApiClient2.runWrapped(
					ApiUrls.client(),
					ApiUrls.url("history/rating"),
					MultiActionHandler(requestParms, 1)
			)
		}
		catch (e: Exception) {
			ErrorLogger.logError("Exception while executing request: ", e)
			throw e
		}
		return ApiUrls.executeCall(response).receive<TelsaNixJson<String>>()
	}

}
