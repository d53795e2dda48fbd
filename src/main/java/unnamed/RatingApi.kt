package unnamed

import kotlinx.serialization.json.JsonObject

/** The firm server's ride ratings. */
object RatingApi {
    object Client {
        /** The reasons a client may pick, by stars: {"1": ["..."], ...} (order/get/rating_reason). */
        suspend fun fetchRatingReasons(): JsonObject =
            ApiClient.instance.post(ApiUrls.url("order/get/rating_reason"))

        /** Rates the order; the server answers "saved" for a new rating and "edited" for a changed one (history/rating). */
        suspend fun sendRating(orderId: Int, stars: Int, comment: String): String =
            ApiClient.instance.post(
                ApiUrls.url("history/rating"),
                mapOf("order_id" to orderId, "stars" to stars, "comment" to comment),
            )
    }
}
