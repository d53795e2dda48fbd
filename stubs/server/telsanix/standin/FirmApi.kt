/*
 * Stand-in for each firm's own client API (http://<firm ip>:<firm port>/api/client_mobile/...):
 * the client accounts of every listed firm, and the session tokens the app sends in the "Auth"
 * header. A call without a known token answers 401, which sends the app to authorization.
 */
package telsanix.standin

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.UUID

/** A client's account with one firm (firm id and service id) under a phone number. */
class Account(val firmId: Int, val serviceId: Int, val phone: String) {
    var name: String? = null
    var email: String? = null
    var blocked: Boolean = false
    var blockReason: String? = null
    var reception: Boolean? = null
    var successfulOrders: Int = 0
}

class FirmApi {

    private val accounts = mutableMapOf<Triple<Int, Int, String>, Account>()
    private val sessions = mutableMapOf<String, Account>()

    /** The account of [phone] with the firm, made on first use as the firm's server does at sign-in. */
    fun account(firmId: Int, serviceId: Int, phone: String): Account = synchronized(this) {
        accounts.getOrPut(Triple(firmId, serviceId, phone)) { Account(firmId, serviceId, phone) }
    }

    /** Opens a session for the account and returns its token, as a sign-in does. */
    fun openSession(account: Account): String = synchronized(this) {
        UUID.randomUUID().toString().also { sessions[it] = account }
    }

    /** Ends the sessions of the account; later calls with their tokens answer 401. */
    fun closeSessions(account: Account) {
        synchronized(this) { sessions.values.removeAll { it === account } }
    }

    fun handle(call: Call): Handled? = when (call.path) {
        "account/get/user_data" -> {
            val account = signedIn(call)
            handled(buildJsonObject {
                put("email", account.email)
                put("name", account.name)
                put("blocked", account.blocked)
                put("block_reason", account.blockReason)
                put("reception", account.reception)
                put("successful_orders", account.successfulOrders)
            })
        }
        else -> null
    }

    /** The account whose session token the "Auth" header carries; 401 without one. */
    private fun signedIn(call: Call): Account {
        val token = call.header("Auth").orEmpty()
        return synchronized(this) { sessions[token] } ?: throw CallError(401, "Unauthorized")
    }
}
