/*
 * Stand-in for the socket.io endpoint of each firm's server (http://<firm ip>:<firm port>/socket.io/,
 * Engine.IO 4 over HTTP long-polling). Each connection belongs to the account whose session token
 * its requests carry in the "Auth" header; the server pushes events to an account's connections and
 * keeps what the clients send (the location a client shares with the driver of an order).
 */
package telsanix.standin

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** [accountOf] gives the account of a session token, or null. */
class SocketIo(private val accountOf: (String) -> Account?) {

    private class Connection(val account: Account?) {
        val packets = LinkedBlockingQueue<String>()
    }

    private val connections = ConcurrentHashMap<String, Connection>()

    /** The last location the client of each order shared ("lat,lon"); none once sharing is off. */
    val sharedLocations = ConcurrentHashMap<Int, String>()

    /** Told of each account whose client connects (socket.io connect), after the connect answer. */
    val onConnect = CopyOnWriteArrayList<(Account) -> Unit>()

    /** Every event the clients sent: name and string arguments, oldest first. */
    val received = CopyOnWriteArrayList<Pair<String, List<String>>>()

    /** How long a poll waits for a packet before it answers with a ping. */
    @Volatile
    var pollMillis: Long = 5000

    /** Whether the account has an open connection. */
    fun isConnected(account: Account): Boolean = connections.values.any { it.account === account }

    /** Sends [event] with [payload] to every connection of [account]. */
    fun emit(account: Account, event: String, payload: JsonElement) {
        val packet = "42" + JsonArray(listOf(JsonPrimitive(event), payload))
        connections.values.filter { it.account === account }.forEach { it.packets.add(packet) }
    }

    /**
     * Shows [text] to [account] in the app's info dialog: the firm's server sends it as the
     * script line showAlert("text") of the "jsr" event.
     */
    fun showAlert(account: Account, text: String) =
        emit(account, "jsr", JsonPrimitive("showAlert(${JsonPrimitive(text)})"))

    fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
        val sid = query["sid"]
        val (status, body) = when {
            sid == null -> 200 to handshake(exchange)
            connections[sid] == null -> 400 to "{\"code\":1,\"message\":\"Session ID unknown\"}"
            exchange.requestMethod == "POST" -> {
                receive(sid, exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                200 to "ok"
            }
            else -> 200 to poll(sid)
        }
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "text/plain; charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun handshake(exchange: HttpExchange): String {
        val sid = UUID.randomUUID().toString()
        connections[sid] = Connection(accountOf(exchange.requestHeaders.getFirst("Auth").orEmpty()))
        return "0" + buildJsonObject {
            put("sid", sid)
            put("upgrades", JsonArray(emptyList()))
            put("pingInterval", pollMillis)
            put("pingTimeout", 20000)
            put("maxPayload", 1000000)
        }
    }

    /** Waits for the connection's packets; none in [pollMillis] gives a ping. */
    private fun poll(sid: String): String {
        val connection = connections[sid] ?: return "1"
        val first = connection.packets.poll(pollMillis, TimeUnit.MILLISECONDS) ?: return "2"
        val packets = mutableListOf(first)
        connection.packets.drainTo(packets)
        return packets.joinToString("\u001e")
    }

    private fun receive(sid: String, body: String) {
        for (packet in body.split('\u001e')) {
            when {
                packet.startsWith("40") -> {
                    connections[sid]?.packets?.add("40" + buildJsonObject { put("sid", sid) })
                    connections[sid]?.account?.let { account -> onConnect.forEach { it(account) } }
                }
                packet.startsWith("41") || packet == "1" -> connections.remove(sid)
                packet.startsWith("42") -> {
                    val parts = Json.parseToJsonElement(packet.drop(2)).jsonArray.map { it.jsonPrimitive.content }
                    received += parts.first() to parts.drop(1)
                    if (parts.first() == "set_my_location") {
                        val orderId = parts.getOrNull(1)?.toIntOrNull() ?: continue
                        if (parts.size >= 4) sharedLocations[orderId] = "${parts[2]},${parts[3]}"
                        else sharedLocations.remove(orderId)
                    }
                }
            }
        }
    }

}
