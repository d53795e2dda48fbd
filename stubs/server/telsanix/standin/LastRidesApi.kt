/*
 * Stand-in for the ride history of each firm's client API: history/get (offset) answers
 * {"data": [...]} with up to ten of the signed-in client's finished rides from that offset on,
 * newest first, each with its driver, car, points, dates ("d.M.yy HH:mm"), price as text, and the
 * rating the client gave it (history/rating, kept by OrderRatingApi).
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** A point of a finished ride. */
data class RidePoint(val lat: Double, val lon: Double, val address: String)

/** A finished ride as the history keeps it. */
data class RideRecord(
    val id: Int,
    val driverId: Int,
    val driverName: String,
    val driverPhone: String,
    val carModel: String,
    val carColor: String,
    val carPlate: String,
    val points: List<RidePoint>,
    val createdAt: String,
    val startedAt: String,
    val finishedAt: String,
    val price: String,
    val clientComment: String = "",
    val cardToken: String? = null,
)

/** [ratingOf] gives the rating the client sent for an order, or null. */
class LastRidesApi(private val firmApi: FirmApi, private val ratingOf: (Int) -> RatingRecord?) {

    private val rides = mutableMapOf<Account, MutableList<RideRecord>>()

    /** Adds a finished ride to the account's history, as the newest one. */
    fun add(account: Account, ride: RideRecord) = synchronized(this) {
        rides.getOrPut(account) { mutableListOf() }.add(0, ride)
    }

    /** Who drove the finished ride with this order id, for the history's driver lists calls. */
    fun driverOf(orderId: Int): DriverRecord? = synchronized(this) {
        rides.values.flatten().firstOrNull { it.id == orderId }
    }?.let { DriverRecord(it.driverId, it.driverName, it.driverPhone, it.carModel, it.carColor, it.carPlate) }

    fun handle(call: Call): Handled? = when (call.path) {
        "history/get" -> {
            val account = firmApi.signedIn(call)
            val offset = call.intParam("offset")
            val page = synchronized(this) { rides[account].orEmpty().drop(offset).take(PAGE) }
            handled(buildJsonObject {
                put("data", JsonArray(page.map { ride ->
                    val rating = ratingOf(ride.id)
                    buildJsonObject {
                        put("id", ride.id)
                        put("driverId", ride.driverId)
                        put("driverName", ride.driverName)
                        put("driverPhone", ride.driverPhone)
                        put("carModel", ride.carModel)
                        put("carColor", ride.carColor)
                        put("carPlate", ride.carPlate)
                        putJsonArray("addresses") {
                            ride.points.forEachIndexed { index, point ->
                                add(buildJsonObject {
                                    put("lat", point.lat)
                                    put("lon", point.lon)
                                    put("address", point.address)
                                    put("isDestination", index == ride.points.lastIndex)
                                })
                            }
                        }
                        put("createdAt", ride.createdAt)
                        put("startedAt", ride.startedAt)
                        put("finishedAt", ride.finishedAt)
                        put("price", ride.price)
                        put("ratingScore", rating?.stars ?: 0)
                        put("ratingComment", rating?.comment.orEmpty())
                        put("clientComment", ride.clientComment)
                        ride.cardToken?.let { put("cardToken", it) }
                    }
                }))
            })
        }
        else -> null
    }

    private companion object {
        const val PAGE = 10
    }
}
