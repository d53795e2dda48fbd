/*
 * Stand-in for the ride ratings on each firm's server: order/get/rating_reason gives the reasons
 * a client may pick, by stars; history/rating keeps an order's stars and comment, answering
 * "saved" the first time and "edited" after.
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/** One order's rating as the client sent it. */
data class RatingRecord(val stars: Int, val comment: String)

/** [accountOf] gives the account of a session token, or null. */
class OrderRatingApi(private val accountOf: (String) -> Account?) {

    /** The reasons offered, by stars; none for five. */
    val reasons = mutableMapOf(
        1 to listOf("Грубый водитель", "Грязный салон", "Опоздал"),
        2 to listOf("Грязный салон", "Опоздал"),
        3 to listOf("Опасное вождение", "Долгая подача"),
        4 to listOf("Долгая подача", "Шумно в салоне"),
    )

    /** The ratings received, by order id. */
    val ratings = mutableMapOf<Int, RatingRecord>()

    fun handle(call: Call): Handled? = when (call.path) {
        "order/get/rating_reason" -> {
            accountOf(call.header("Auth").orEmpty()) ?: throw CallError(401, "Unauthorized")
            handled(buildJsonObject {
                synchronized(this@OrderRatingApi) { reasons.toMap() }.forEach { (stars, list) ->
                    put(stars.toString(), JsonArray(list.map { JsonPrimitive(it) }))
                }
            })
        }
        "history/rating" -> {
            accountOf(call.header("Auth").orEmpty()) ?: throw CallError(401, "Unauthorized")
            val orderId = call.intParam("order_id")
            val before = synchronized(this) {
                ratings.put(orderId, RatingRecord(call.intParam("stars"), call.params["comment"].orEmpty()))
            }
            handled(JsonPrimitive(if (before == null) "saved" else "edited"))
        }
        else -> null
    }
}
