/*
 * connect starts a daemon reader thread running readLoop. It takes a session id from the
 * handshake, joins with "40", then long-polls and hands each packet to handle. sid is the shared
 * state: it is set only while a session is open, gates emit, and ends the poll loop once handle or
 * close clears it. Outgoing packets go through the one-thread sender in queue order.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A socket.io connection to a firm's server (Engine.IO 4 over HTTP long-polling, at
 * `<url>socket.io/`). It hands each subscribed event with its payload (a string argument as is,
 * any other as JSON text) to the listeners, and sends events with string arguments. The session
 * token goes in the "Auth" header, as with the API calls. A lost connection is opened again after a
 * second until [close].
 */
class SocketClient(url: String) {

    /** Told when the connection opens or drops, and of every subscribed event. */
    interface Listener {
        fun onConnectionChanged(connected: Boolean)
        fun onEvent(event: String, payload: String)
    }

    val listeners = CopyOnWriteArrayList<Listener>()
    val errorListeners = CopyOnWriteArrayList<(Throwable) -> Unit>()

    /**
     * trimEnd drops any trailing slashes so exactly one slash precedes socket.io.
     */
    private val base = url.trimEnd('/') + "/socket.io/?EIO=4&transport=polling"
    private val events = CopyOnWriteArraySet<String>()
    /**
     * A poll GET blocks until the server has packets; a read over 60 seconds throws, and readLoop
     * then opens a new session.
     */
    private val http = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()
    /**
     * At most one thread, started on demand and ended after 1 idle second, so posts run one at a
     * time in queue order.
     */
    private val sender = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())

    @Volatile private var sid: String? = null
    @Volatile private var closed = false
    @Volatile private var reader: Thread? = null

    fun subscribe(event: String) {
        events += event
    }

    fun connect() {
        closed = false
        reader = Thread({ readLoop() }, "SocketClient").apply { isDaemon = true; start() }
    }

    fun close() {
        closed = true
        reader?.interrupt()
        val open = sid
        sid = null
        // The disconnect packet goes out on the sender thread; a failure is ignored.
        if (open != null) sender.execute { runCatching { post(open, "41") } }
    }

    /** Sends [event] with [args]; dropped while the connection is not open. */
    fun emit(event: String, args: Array<String>) {
        val open = sid ?: return
        // For example emit("order", ["a"]) builds 42["order","a"].
        val packet = "42" + buildJsonArray {
            add(JsonPrimitive(event))
            args.forEach { add(JsonPrimitive(it)) }
        }
        sender.execute {
            try {
                post(open, packet)
            } catch (e: Exception) {
                errorListeners.forEach { it(e) }
            }
        }
    }

    private fun readLoop() {
        while (!closed) {
            try {
                val handshake = get(base)
                // The handshake reads like 0{"sid":"abc",...}; the text after the first 0 is
                // parsed, and a missing sid throws, so the session is retried.
                val open = Json.parseToJsonElement(handshake.substringAfter('0')).jsonObject["sid"]!!.jsonPrimitive.content
                sid = open
                post(open, "40")
                // One poll response may carry several packets split by the 0x1E record separator;
                // the loop ends once close or handle clears sid.
                while (!closed && sid == open) {
                    get("$base&sid=$open").split('\u001e').forEach { handle(open, it) }
                }
            } catch (e: Exception) {
                if (closed) break
                errorListeners.forEach { it(e) }
            }
            // sid still set means the session ended by an exception; when handle cleared it,
            // listeners were already told.
            if (sid != null) {
                sid = null
                listeners.forEach { it.onConnectionChanged(false) }
            }
            // runCatching also absorbs the InterruptedException that close's interrupt causes.
            if (!closed) runCatching { Thread.sleep(1000) }
        }
    }

    private fun handle(open: String, packet: String) {
        when {
            // Answers the server's Engine.IO ping with a pong to keep the session.
            packet == "2" -> post(open, "3")
            packet == "1" || packet.startsWith("41") -> {
                sid = null
                listeners.forEach { it.onConnectionChanged(false) }
            }
            packet.startsWith("40") -> listeners.forEach { it.onConnectionChanged(true) }
            packet.startsWith("42") -> {
                // 42["order",{"id":1}] gives payload {"id":1}; 42["msg","hi"] gives hi; with no
                // argument the payload is empty.
                val parts = Json.parseToJsonElement(packet.drop(2)).jsonArray
                val event = parts[0].jsonPrimitive.content
                if (event !in events) return
                val arg = parts.getOrNull(1)
                val payload = if (arg is JsonPrimitive && arg.isString) arg.content else arg?.toString().orEmpty()
                listeners.forEach { it.onEvent(event, payload) }
            }
        }
    }

    private fun get(url: String): String =
        execute(Request.Builder().url(url).header("Auth", ApiClient.instance.token).build())

    private fun post(open: String, packet: String) {
        execute(
            Request.Builder().url("$base&sid=$open").header("Auth", ApiClient.instance.token)
                .post(packet.toRequestBody("text/plain; charset=UTF-8".toMediaType())).build()
        )
    }

    private fun execute(request: Request): String = http.newCall(request).execute().use { response ->
        val body = response.body?.string().orEmpty()
        // A failed status throws: in readLoop it leads to a new session, in emit to
        // errorListeners.
        if (!response.isSuccessful) throw java.io.IOException("Socket ${response.code}: $body")
        body
    }
}
