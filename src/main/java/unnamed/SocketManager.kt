/*
 * Connects to the current firm's socket server whenever an account appears and republishes server
 * traffic as flows. Construction starts two collectors in the base scope: banner-handler events
 * routed into the banner or alert flow, and account updates that reconnect for each non-null
 * account. A reconnect closes the previous client, builds one from the firm's host and port,
 * subscribes to a fixed event list, then activates the ClientProxyServer connection with the
 * current token; close tears both down. Orders arrive as raw JSON through handleOrderUpdate and
 * are emitted only when they parse.
 */
package unnamed

import android.os.Build
import com.calrarex.webapi.api_models.ChatMessageApiModel
import com.calrarex.webapi.api_models.OrderApiModel
import com.calrarex.webservices.telsanix.ClientProxyServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class SocketManager(
    private val firmsService: FirmRepository,
    accountService: AccountService,
    private val appModuleInfo: AppModuleInfo,
) : BaseService(), SocketSource {
    /**
     * Initial client, never connected here, so close and the first reconnect always have a client
     * to close.
     */
    private var socketClient = SocketClient("http://0.0.0.0:8000/")
    internal val bannerHandler = BannerHandler()
    internal val newsCount = MutableStateFlow(0)
    internal val promoCount = MutableStateFlow(0)
    private val alertFlow = MutableSharedFlow<Alert>()
    private val bannerFlow = MutableSharedFlow<Banner>()
    private val orderFlow = MutableSharedFlow<OrderApiModel>()
    internal val chatFlow = MutableSharedFlow<AddressChainData>()
    internal val connectedState = MutableStateFlow(false)
    internal val chatMessageFlow = MutableSharedFlow<ChatMessageApiModel>()

    /**
     * Unknown keys are skipped and missing nullable fields decode as null, so extra server fields
     * don't break parsing.
     */
    internal val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    init {
        bannerHandler.events
            .onEach {
                when (it.event) {
                    // The cast throws if args is not of the type this event implies.
                    SocketEventType.EVENT_SHOW_BANNER -> bannerFlow.emit(it.args as Banner)
                    SocketEventType.EVENT_SHOW_INFO_DIALOG -> alertFlow.emit(it.args as Alert)
                    else -> {}
                }
            }
            .launchIn(scope)
        // Every non-null account triggers a full reconnect; a null account leaves the current
        // connection as it is.
        accountService.observeAccount()
            .onEach { account ->
                if (account != null) connectSocket()
            }
            .launchIn(scope)
    }

    suspend fun handleOrderUpdate(jsonRaw: String) {
        // A parse failure becomes null instead of throwing: the status line still logs nulls, an
        // error is logged, nothing is emitted.
        val order = kotlin.runCatching {
            json.decodeFromString<OrderApiModel>(jsonRaw)
        }.getOrNull()
        Logger.log("Changed order status: id ${order?.id}. Status: ${order?.status}")
        if (order == null) {
            Logger.error("Invalid socket order JSON! Received data: $jsonRaw")
        }
        order?.let {
            // With no replay or buffer, emit waits until each current collector takes the order
            // and returns at once when there are none.
            orderFlow.emit(it)
        }
    }

    private fun connectSocket() {
        // Отключаемся от предыдущего соединения
        socketClient.close()

        // Without a firm or an IP, this returns after closing the old client, leaving the socket
        // unconnected and the proxy untouched.
        val firm = firmsService.getFirm() ?: return
        val port = firm.port
        val host = firmsService.getFirm()?.ip ?: return

        val url = "http://$host:$port/"
        socketClient = SocketClient(url)
        // Subscriptions and listeners are registered before connect so no early event goes
        // unhandled.
        socketClient.subscribe("message")
        socketClient.subscribe("order")
        socketClient.subscribe("news_count")
        socketClient.subscribe("promo_count")
        socketClient.subscribe("jsr")
        socketClient.subscribe("takeyadr")
        socketClient.subscribe("takegadr")
        socketClient.listeners.add(SocketConnStateChangeListener(this))
        socketClient.errorListeners.add { Logger.error("Socket error: ", it) }
        socketClient.connect()

        val token = ApiClient.instance.token
        val conn = ClientProxyServer.Conf(
            "android",
            "client",
            appModuleInfo.version.toString(),
            Build.VERSION.RELEASE.replace("\"", "")
        )
        // The proxy's shared token, configuration and active flag are set before its socket
        // connects.
        ClientProxyServer.token = token
        ClientProxyServer.conf = conn
        ClientProxyServer.isActive = true
        ClientProxyServer.client.socket.connect()
    }

    override fun close() {
        socketClient.close()
        ClientProxyServer.client.socket.close()
        ClientProxyServer.isActive = false
    }

    fun sendGadr(gadr: String) {
        // Sends the event with two string arguments, "0" and the given value.
        socketClient.emit(
            "sendgadr",
            arrayOf(
                0.toString(), gadr
            )
        )
    }

    /** The orders the server changed, one event each. */
    fun getOrderFlow(): Flow<OrderApiModel> = orderFlow

    override fun newsCount(): Flow<Int> = newsCount

    override fun promoCount(): Flow<Int> = promoCount

    override fun banners(): Flow<Banner> = bannerFlow

    override fun chatMessages(): Flow<ChatMessageApiModel> = chatMessageFlow

    override fun connectedState(): StateFlow<Boolean> = connectedState

    override fun alerts(): Flow<Alert> = alertFlow
}
