/*
 * Stand-in for the app's outside servers, which can't be had here: the firm-list server, each
 * firm's own client API (http://<firm ip>:<firm port>/api/client_mobile/...) and the
 * config/strings server (appconfigframework). One loopback HTTP server plays all of them on
 * in-memory state made from its seed; the firm records it serves name its own address, so the
 * app's per-firm calls come back here.
 */
package telsanix.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** What the server starts with: the firm list and the config server's languages and strings. */
class Seed(
    val firms: List<FirmRecord>,
    val strings: StringsSeed,
) {
    companion object {
        /** A few firms in two cities (see [defaultFirms]) and the app's Russian strings. */
        fun default(): Seed = Seed(defaultFirms(), defaultStrings())
    }
}

/** One request as the handlers see it: path after the service prefix, form fields and headers. */
class Call(val path: String, val params: Map<String, String>, private val exchange: HttpExchange) {
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun param(name: String): String =
        params[name] ?: throw CallError(400, "Missing parameter $name")

    fun intParam(name: String): Int =
        param(name).toIntOrNull() ?: throw CallError(400, "Parameter $name must be an integer")

    fun doubleParam(name: String): Double =
        param(name).toDoubleOrNull() ?: throw CallError(400, "Parameter $name must be a number")
}

/** Ends a call with an HTTP error status and the error envelope {"status","id","message"}. */
class CallError(val httpStatus: Int, override val message: String) : RuntimeException(message)

class StandInServer(seed: Seed = Seed.default()) {

    val firmList = FirmList(seed.firms) { host to port }
    val strings = Strings(seed.strings)
    val firmApi = FirmApi { id, serviceId -> firmList.all().any { it.id == id && it.serviceId == serviceId } }
    val firmSettings = FirmSettingsApi { id, serviceId -> firmList.all().any { it.id == id && it.serviceId == serviceId } }
    val orderApi = OrderApi(firmApi, firmList)
    val firmPayments = FirmPayments(firmApi) { "http://$host:$port" }
    val socket = SocketIo { firmApi.accountOf(it) }
    val orderProgress = OrderProgress(socket, orderApi) { firmApi.accountOf(it) }
    val favoriteAddresses = FavoriteAddressesApi(firmApi)
    // An order's driver is known after it was dropped for another (the order's history keeps him),
    // and a finished ride's from the ride history.
    val driverLists = DriverListsApi(firmApi) {
        orderProgress.driverOf(it) ?: orderProgress.droppedDriverOf(it) ?: lastRides.driverOf(it)
    }
    val chat = ChatApi(socket) { firmApi.accountOf(it) }
    val orderRatings = OrderRatingApi { firmApi.accountOf(it) }
    val news = NewsApi(firmApi, socket).also { news -> socket.onConnect += news::sendUnreadCount }
    val help = HelpApi(firmApi)
    val lastRides = LastRidesApi(firmApi) { synchronized(orderRatings) { orderRatings.ratings[it] } }
    val promoActions = PromoActionsApi(firmApi)
    val travelGuide = TravelGuidePage(firmApi, firmList)

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Loopback address the server answers on; firm records carry it as their ip. */
    val host: String = "127.0.0.1"

    /** The port it listens on, known once started. */
    val port: Int
        get() = server?.address?.port ?: error("StandInServer is not started")

    /** http://127.0.0.1:<port>/api: base of the config server, and of the firm list below it. */
    val apiUrl: String get() = "http://$host:$port/api"

    /** Starts listening on [port] of the loopback address; 0 takes any free port. */
    fun start(port: Int = 0): StandInServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName(host), port), 0)
        val pool = Executors.newCachedThreadPool()
        http.executor = pool
        http.createContext("/") { exchange -> exchange.use { if (!firmPayments.servePage(it) && !travelGuide.servePage(it)) handle(it) } }
        http.start()
        server = http
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /**
     * Points the app at this server through its settings: `telsanix.appconfig.url` (config
     * server), `telsanix.firms.url` (firm list) and `telsanix.config.url` (the config base that
     * ApiUrls reads).
     */
    fun pointAppHere(): StandInServer {
        System.setProperty("telsanix.appconfig.url", apiUrl)
        System.setProperty("telsanix.config.url", apiUrl)
        System.setProperty("telsanix.firms.url", "$apiUrl/$CLIENT_MOBILE")
        return this
    }

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path.trim('/').startsWith("socket.io")) return socket.handle(exchange)
        val (status, body) = try {
            200 to route(exchange)
        } catch (e: CallError) {
            e.httpStatus to errorEnvelope(e.httpStatus, e.message)
        } catch (e: Exception) {
            500 to errorEnvelope(500, e.toString())
        }
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange): String {
        val path = exchange.requestURI.path.trim('/')
        if (exchange.requestMethod != "POST") throw CallError(405, "Method ${exchange.requestMethod} not allowed")
        val params = parseForm(exchange.requestURI.rawQuery) + parseForm(
            exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        )
        return when {
            path.startsWith("api/$CONFIG/") ->
                configEnvelope(strings.handle(Call(path.removePrefix("api/$CONFIG/"), params, exchange)))

            path.startsWith("api/$CLIENT_MOBILE/") -> {
                val call = Call(path.removePrefix("api/$CLIENT_MOBILE/"), params, exchange)
                envelope(firmList.handle(call) ?: firmApi.handle(call) ?: firmSettings.handle(call) ?: orderApi.handle(call)
                    ?: firmPayments.handle(call)
                    ?: orderProgress.handle(call)
                    ?: favoriteAddresses.handle(call) ?: driverLists.handle(call)
                    ?: chat.handle(call) ?: orderRatings.handle(call)
                    ?: promoActions.handle(call) ?: news.handle(call) ?: help.handle(call) ?: lastRides.handle(call)
                    ?: throw CallError(404, "No service ${call.path}"))
            }

            else -> throw CallError(404, "No service $path")
        }
    }

    private fun parseForm(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val name = it.substringBefore('=')
            val value = it.substringAfter('=', "")
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    /** The firm servers' envelope; [Handled.data] null is sent as "data": null. */
    private fun envelope(result: Handled): String = buildJsonObject {
        put("status", "ok")
        put("id", 0)
        put("data", result.data)
        put("message", JsonNull)
    }.toString()

    /** The config server's envelope, {"id","status","data"}. */
    private fun configEnvelope(data: JsonElement): String = buildJsonObject {
        put("id", 0)
        put("status", "ok")
        put("data", data)
    }.toString()

    private fun errorEnvelope(id: Int, message: String): String = buildJsonObject {
        put("status", "error")
        put("id", id)
        put("message", message)
    }.toString()

    companion object {
        const val CLIENT_MOBILE = "client_mobile"
        const val CONFIG = "appconfigframework/resources"

        /**
         * For tests: starts a server with [Seed.default] on any free port and points the app's
         * settings at it.
         */
        fun startForApp(seed: Seed = Seed.default()): StandInServer = StandInServer(seed).start(0).pointAppHere()
    }
}

/** A handled call's data; null data is a real answer ("data": null). */
class Handled(val data: JsonElement)

fun handled(data: JsonElement?): Handled = Handled(data ?: JsonNull)

fun handled(value: Boolean): Handled = Handled(JsonPrimitive(value))

/** Runs the server by itself: `[port]` (default 0, any free port); prints where it listens. */
fun main(args: Array<String>) {
    val server = StandInServer(Seed.default()).start(args.firstOrNull()?.toInt() ?: 0)
    println("StandInServer on http://${server.host}:${server.port}")
    println("  -Dtelsanix.appconfig.url=${server.apiUrl} -Dtelsanix.config.url=${server.apiUrl}")
    println("  -Dtelsanix.firms.url=${server.apiUrl}/${StandInServer.CLIENT_MOBILE}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
