/*
 * Stand-in for the dispatch side of each firm's server while an order runs: a change of an order
 * (a driver found, on the way, on the spot, the ride running, ended) is kept on the account's
 * current orders and pushed to the client as the socket's "order" event, in the form the firm's
 * server sends orders; a client's cancel (order/cancel) removes the order the same way, and
 * order/get/current lists the account's orders in that same form. While an order runs the client
 * may drop its driver for another (order/get/new_driver), change the bonuses that pay for it
 * (order/set/bonus) or what it adds to the price (order/set/add_price), switch it to the taximeter
 * (order/get/taximeter) or drop its destinations (order/set/hybrid); each sends the order anew.
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The driver and car an order got. */
data class DriverRecord(
    val id: Int,
    val name: String,
    val phone: String,
    val carModel: String,
    val carColor: String,
    val carNumber: String,
    val rating: Int = 5,
)

/** [orderApi] holds the orders made (their points); [accountOf] gives the account of a session token, or null. */
class OrderProgress(
    private val socket: SocketIo,
    private val orderApi: OrderApi,
    private val accountOf: (String) -> Account?,
) {

    private val drivers = mutableMapOf<Int, DriverRecord>()

    /** The driver the order got, or null. */
    fun driverOf(orderId: Int): DriverRecord? = synchronized(this) { drivers[orderId] }

    /** The reason each cancelled order was cancelled with, by order id. */
    val cancelReasons = mutableMapOf<Int, String>()

    /** The drivers each order dropped for another (order/get/new_driver), by order id. */
    val droppedDrivers = mutableMapOf<Int, MutableList<DriverRecord>>()

    /** The driver the order dropped last, or null. */
    fun droppedDriverOf(orderId: Int): DriverRecord? = synchronized(this) { droppedDrivers[orderId]?.lastOrNull() }

    /** The orders switched to the taximeter (order/get/taximeter): their price is no longer fixed. */
    val taximeterOrders = mutableSetOf<Int>()

    /**
     * Sets the order's [status] (an OrderStatus name such as "ON_THE_WAY"; "END" or "CANCEL"
     * remove it) and its [driver] when given, and sends the order to the client.
     */
    fun change(account: Account, orderId: Int, status: String, driver: DriverRecord? = null) {
        synchronized(this) {
            if (driver != null) drivers[orderId] = driver
            account.currentOrders.removeAll { it.id == orderId }
            if (status != "END" && status != "CANCEL") account.currentOrders += OrderRecord(orderId, status)
        }
        socket.emit(account, "order", wireOrder(orderId, status))
    }

    /** The firm raised the price of the order [orderId] to [price]; the client gets the order anew. */
    fun raisePrice(account: Account, orderId: Int, price: Double) {
        synchronized(orderApi) {
            val index = orderApi.orders.indexOfFirst { it.id == orderId }
            if (index >= 0) orderApi.orders[index] = orderApi.orders[index].copy(price = price)
        }
        val status = synchronized(this) { account.currentOrders.find { it.id == orderId }?.status } ?: return
        socket.emit(account, "order", wireOrder(orderId, status))
    }

    fun handle(call: Call): Handled? = when (call.path) {
        "order/get/current" -> {
            val account = accountOf(call.header("Auth").orEmpty()) ?: throw CallError(401, "Unauthorized")
            val orders = synchronized(this) { account.currentOrders.toList() }
            handled(JsonArray(orders.map { wireOrder(it.id, it.status) }))
        }
        "order/cancel" -> {
            val account = accountOf(call.header("Auth").orEmpty()) ?: throw CallError(401, "Unauthorized")
            val orderId = call.intParam("order_id")
            val known = synchronized(this) { account.currentOrders.any { it.id == orderId } }
            if (known) {
                synchronized(this) { cancelReasons[orderId] = call.params["reason"].orEmpty() }
                change(account, orderId, "CANCEL")
            }
            handled(known)
        }
        "order/get/new_driver" -> {
            // The driver is dropped and a car searched for anew; the answer is the order's id.
            val (account, orderId) = runningOrder(call)
            synchronized(this) { drivers.remove(orderId)?.let { droppedDrivers.getOrPut(orderId) { mutableListOf() } += it } }
            change(account, orderId, "SEARCHING_CAR")
            handled(JsonPrimitive(orderId))
        }
        "order/set/bonus" -> {
            // No more than the client's balance.
            val (account, orderId) = runningOrder(call)
            val bonus = call.doubleParam("bonus")
            val changed = bonus in 0.0..account.bonuses && changeOrder(orderId) { it.copy(bonuses = bonus) }
            if (changed) resend(account, orderId)
            handled(changed)
        }
        "order/set/add_price" -> {
            // The price holds the tariff's price plus what the client adds.
            val (account, orderId) = runningOrder(call)
            val added = call.doubleParam("add_price")
            val changed = changeOrder(orderId) { it.copy(price = it.price - it.addedPrice + added, addedPrice = added) }
            if (changed) resend(account, orderId)
            handled(changed)
        }
        "order/get/taximeter" -> {
            val (account, orderId) = runningOrder(call)
            synchronized(this) { taximeterOrders += orderId }
            resend(account, orderId)
            handled(true)
        }
        "order/set/hybrid" -> {
            // hybrid=false: the order keeps its pick-up point only and goes by the taximeter.
            val (account, orderId) = runningOrder(call)
            if (call.param("hybrid").toBoolean()) throw CallError(400, "An order is made hybrid at its creation only")
            val changed = changeOrder(orderId) { it.copy(points = it.points.take(1)) }
            if (changed) synchronized(this) { taximeterOrders += orderId }
            if (changed) resend(account, orderId)
            handled(changed)
        }
        else -> null
    }

    /** The account of the call and its unfinished order "order_id"; 400 for an order it has not. */
    private fun runningOrder(call: Call): Pair<Account, Int> {
        val account = accountOf(call.header("Auth").orEmpty()) ?: throw CallError(401, "Unauthorized")
        val orderId = call.intParam("order_id")
        if (synchronized(this) { account.currentOrders.none { it.id == orderId } }) throw CallError(400, "No order $orderId")
        return account to orderId
    }

    /** Changes the order made [orderId]; false when it was not made here. */
    private fun changeOrder(orderId: Int, change: (CreatedOrder) -> CreatedOrder): Boolean = synchronized(orderApi) {
        val index = orderApi.orders.indexOfFirst { it.id == orderId }
        if (index >= 0) orderApi.orders[index] = change(orderApi.orders[index])
        index >= 0
    }

    /** Sends the order [orderId] anew with its status kept. */
    private fun resend(account: Account, orderId: Int) {
        val status = synchronized(this) { account.currentOrders.find { it.id == orderId }?.status } ?: return
        socket.emit(account, "order", wireOrder(orderId, status))
    }

    /** The order as the firm's server sends it: wire status names, driver id -1 without a driver. */
    private fun wireOrder(orderId: Int, status: String): JsonObject {
        val driver = synchronized(this) { drivers[orderId] }
        return buildJsonObject {
            put("id", orderId)
            put("status", wireStatus[status] ?: status.lowercase())
            put("driverId", driver?.id ?: -1)
            if (driver != null) {
                put("driverName", driver.name)
                put("driverPhone", driver.phone)
                put("driverRating", driver.rating)
                put("carModel", driver.carModel)
                put("carColor", driver.carColor)
                put("carNumber", driver.carNumber)
            }
            val made = synchronized(orderApi) { orderApi.orders.find { it.id == orderId } }
            if (made != null) {
                put("priceValue", made.price.toString())
                put("priceFixed", synchronized(this) { orderId !in taximeterOrders })
                put("bonuses", made.bonuses.toString())
                // The hybrid flag goes under the name the client reads it from; gone once on the taximeter.
                put("paidOnline", made.hybrid && synchronized(this) { orderId !in taximeterOrders })
                put("distance", made.distanceKm.toString())
            }
            val points = made?.points.orEmpty()
            put("addresses", JsonArray(points.mapIndexed { index, (title, lat, lon) ->
                buildJsonObject {
                    put("address", title)
                    put("lat", lat)
                    put("lon", lon)
                    put("isDestination", index == points.lastIndex && index > 0)
                }
            }))
        }
    }

    private companion object {
        val wireStatus = mapOf(
            "PRELIMINARY" to "preliminary",
            "SEARCHING_CAR" to "search_car",
            "WAITING_FOR_DRIVER" to "search_car",
            "ON_THE_WAY" to "on_the_way",
            "ON_THE_SPOT" to "on_the_spot",
            "RUNNING" to "running",
            "END" to "end",
            "CANCEL" to "cancel",
        )
    }
}
