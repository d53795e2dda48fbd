/*
 * Stand-in for the favourite-address calls of each firm's client API (map/get|set|update|del/favorite_address),
 * on in-memory state per account. An entry keeps the fields map/set/favorite_address sends and is answered
 * under the same names: desc, city, street, house, entrance, x (longitude), y (latitude), comment,
 * sys_desc (the category key: home, work, client_address, or none), res_type, id_org, id_all, plus its id and
 * status ("approved" once stored).
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One saved address of a client, with the id this server gave it. */
data class FavoriteAddressRecord(val id: Int, val fields: Map<String, String?>, val status: String = "approved")

/** [firmApi] knows the accounts and sessions. */
class FavoriteAddressesApi(private val firmApi: FirmApi) {

    private val addresses = mutableMapOf<Account, MutableList<FavoriteAddressRecord>>()
    private var lastId = 0

    fun addresses(account: Account): List<FavoriteAddressRecord> =
        synchronized(this) { addresses[account].orEmpty().toList() }

    /** Stores an address for [account] as map/set/favorite_address would, with the given wire fields. */
    fun add(account: Account, fields: Map<String, String?>): FavoriteAddressRecord = synchronized(this) {
        FavoriteAddressRecord(++lastId, FIELDS.associateWith { fields[it] })
            .also { addresses.getOrPut(account) { mutableListOf() }.add(it) }
    }

    fun handle(call: Call): Handled? = when (call.path) {
        "map/get/favorite_address" -> {
            // client_address=false leaves out the client's own address.
            val account = firmApi.signedIn(call)
            val withClientAddress = call.params["client_address"]?.toBooleanStrictOrNull() ?: true
            handled(JsonArray(addresses(account)
                .filter { withClientAddress || it.fields["sys_desc"] != "client_address" }
                .map { record ->
                    buildJsonObject {
                        put("id", record.id)
                        for ((name, value) in record.fields) put(name, value)
                        put("status", record.status)
                    }
                }))
        }
        "map/set/favorite_address" -> {
            val account = firmApi.signedIn(call)
            val record = synchronized(this) {
                FavoriteAddressRecord(++lastId, fields(call)).also { addresses.getOrPut(account) { mutableListOf() }.add(it) }
            }
            handled(kotlinx.serialization.json.JsonPrimitive(record.id))
        }
        "map/update/favorite_address" -> {
            val account = firmApi.signedIn(call)
            val id = call.intParam("id")
            handled(synchronized(this) {
                val list = addresses[account].orEmpty()
                val index = list.indexOfFirst { it.id == id }
                if (index >= 0) addresses.getValue(account)[index] = list[index].copy(fields = fields(call))
                index >= 0
            })
        }
        "map/del/favorite_address" -> {
            val account = firmApi.signedIn(call)
            val id = call.intParam("id")
            handled(synchronized(this) { addresses[account]?.removeAll { it.id == id } ?: false })
        }
        else -> null
    }

    private fun fields(call: Call): Map<String, String?> {
        call.doubleParam("x")
        call.doubleParam("y")
        return FIELDS.associateWith { call.params[it] }
    }

    private companion object {
        val FIELDS = listOf("desc", "city", "street", "house", "entrance", "x", "y", "comment", "sys_desc", "res_type", "id_org", "id_all")
    }
}
