/*
 * Stand-in for the chat between a client and the driver of an order on each firm's server:
 * chat/get/messages lists the order's messages, chat/send keeps a client's message; a driver's
 * message ([driverSays]) is kept the same way and pushed to the client as the socket's "message"
 * event.
 */
package telsanix.standin

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One chat message of an order. */
data class ChatMessageRecord(val id: String, val orderId: Int, val text: String, val fromClient: Boolean, val createdAt: String)

/** [accountOf] gives the account of a session token, or null. */
class ChatApi(private val socket: SocketIo, private val accountOf: (String) -> Account?) {

    /** Every message, by order id, oldest first. */
    val messages = mutableMapOf<Int, MutableList<ChatMessageRecord>>()

    private var lastId = 0

    /** The driver of order [orderId] writes [text] to the client of [account]. */
    fun driverSays(account: Account, orderId: Int, text: String) {
        val record = add(orderId, text, fromClient = false)
        socket.emit(account, "message", wire(record))
    }

    fun handle(call: Call): Handled? = when (call.path) {
        "chat/get/messages" -> {
            accountOf(call.header("Auth").orEmpty()) ?: throw CallError(401, "Unauthorized")
            val orderId = call.intParam("order_id")
            val list = synchronized(this) { messages[orderId].orEmpty().toList() }
            handled(JsonArray(list.map { wire(it) }))
        }
        "chat/send" -> {
            accountOf(call.header("Auth").orEmpty()) ?: throw CallError(401, "Unauthorized")
            add(call.intParam("order_id"), call.param("text"), fromClient = true)
            handled(true)
        }
        else -> null
    }

    private fun add(orderId: Int, text: String, fromClient: Boolean): ChatMessageRecord = synchronized(this) {
        val record = ChatMessageRecord(
            (++lastId).toString(), orderId, text, fromClient,
            LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
        )
        messages.getOrPut(orderId) { mutableListOf() } += record
        record
    }

    private fun wire(record: ChatMessageRecord): JsonObject = buildJsonObject {
        put("id", record.id)
        put("orderId", record.orderId)
        put("text", record.text)
        put("fromClient", record.fromClient)
        put("createdAt", record.createdAt)
    }
}
