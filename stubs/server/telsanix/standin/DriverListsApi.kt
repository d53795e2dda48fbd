/*
 * Stand-in for the driver-list calls of each firm's client API, on in-memory state per account: the
 * black list (black_list/drivers|add|unblock, history/block_driver|unblock_driver) and the favourite
 * list (favorite_list/drivers|add|remove, history/favorite_driver|unfavorite_driver), and the driver who
 * invited the client (account/set/driver_who_invited). Drivers are known by call sign ([drivers]); the
 * history calls ask [orderDriver] who drove the order.
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A driver on one of a client's lists, with the entry's id (the driver's own id) and the client's comment. */
data class DriverListEntry(val id: Int, val driver: DriverRecord, val comment: String)

/** [firmApi] knows the accounts and sessions; [orderDriver] gives the driver an order got, or null. */
class DriverListsApi(private val firmApi: FirmApi, private val orderDriver: (Int) -> DriverRecord?) {

    /** The drivers a call sign may name. */
    val drivers = mutableMapOf(
        "101" to DriverRecord(101, "Ильдар", "+79000000101", "Kia Rio", "белый", "А101АА116"),
        "102" to DriverRecord(102, "Сергей", "+79000000102", "Hyundai Solaris", "серый", "В102ВВ116"),
        "103" to DriverRecord(103, "Марат", "+79000000103", "Skoda Octavia", "чёрный", "Е103ЕЕ116"),
    )

    private val blackLists = mutableMapOf<Account, MutableList<DriverListEntry>>()
    private val favoriteLists = mutableMapOf<Account, MutableList<DriverListEntry>>()

    /** The driver who invited each client, as account/set/driver_who_invited named him. */
    val invitedBy = mutableMapOf<Account, DriverRecord>()

    fun blackList(account: Account): List<DriverListEntry> = synchronized(this) { blackLists[account].orEmpty().toList() }

    fun favoriteList(account: Account): List<DriverListEntry> = synchronized(this) { favoriteLists[account].orEmpty().toList() }

    /** Puts the driver with [callSign] on the account's favourite list, as favorite_list/add does. */
    fun addFavorite(account: Account, callSign: String): Boolean =
        add(favoriteLists, account, synchronized(this) { drivers.getValue(callSign) }, "")

    fun handle(call: Call): Handled? = when (call.path) {
        "black_list/drivers" -> answer(blackList(firmApi.signedIn(call)))
        "favorite_list/drivers" -> answer(favoriteList(firmApi.signedIn(call)))
        "black_list/add" -> handled(add(blackLists, firmApi.signedIn(call), byCallSign(call), call.param("comment")))
        "favorite_list/add" -> handled(add(favoriteLists, firmApi.signedIn(call), byCallSign(call), call.params["comment"].orEmpty()))
        "black_list/unblock" -> handled(remove(blackLists, firmApi.signedIn(call)) { it.id == call.intParam("block_id") })
        "favorite_list/remove" -> handled(remove(favoriteLists, firmApi.signedIn(call)) { it.id == call.intParam("remove_id") })
        "history/block_driver" -> handled(add(blackLists, firmApi.signedIn(call), byOrder(call), call.param("comment")))
        "history/favorite_driver" -> handled(add(favoriteLists, firmApi.signedIn(call), byOrder(call), call.params["comment"].orEmpty()))
        "history/unblock_driver" -> byOrder(call).let { driver -> handled(remove(blackLists, firmApi.signedIn(call)) { it.driver.id == driver.id }) }
        "history/unfavorite_driver" -> byOrder(call).let { driver -> handled(remove(favoriteLists, firmApi.signedIn(call)) { it.driver.id == driver.id }) }
        "account/set/driver_who_invited" -> {
            val account = firmApi.signedIn(call)
            val driver = byCallSign(call, "driver_who_invited")
            synchronized(this) { invitedBy[account] = driver }
            handled(JsonPrimitive("Вас пригласил водитель ${driver.name}"))
        }
        else -> null
    }

    private fun byCallSign(call: Call, param: String = "driver_call_sign"): DriverRecord {
        val callSign = call.param(param)
        return synchronized(this) { drivers[callSign] } ?: throw CallError(404, "Водитель с позывным $callSign не найден")
    }

    private fun byOrder(call: Call): DriverRecord {
        val orderId = call.intParam("order_id")
        return orderDriver(orderId) ?: throw CallError(404, "У заказа $orderId нет водителя")
    }

    /** False when the driver is on the list already. */
    private fun add(lists: MutableMap<Account, MutableList<DriverListEntry>>, account: Account, driver: DriverRecord, comment: String): Boolean =
        synchronized(this) {
            val list = lists.getOrPut(account) { mutableListOf() }
            if (list.any { it.driver.id == driver.id }) false else list.add(DriverListEntry(driver.id, driver, comment))
        }

    private fun remove(lists: MutableMap<Account, MutableList<DriverListEntry>>, account: Account, which: (DriverListEntry) -> Boolean): Boolean =
        synchronized(this) { lists[account]?.removeAll(which) ?: false }

    private fun answer(entries: List<DriverListEntry>): Handled = handled(JsonArray(entries.map { entry ->
        buildJsonObject {
            put("id", entry.id)
            put("name", entry.driver.name)
            put("phone", entry.driver.phone)
            put("carName", entry.driver.carModel)
            put("carNumber", entry.driver.carNumber)
        }
    }))
}
