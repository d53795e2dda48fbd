/*
 * Wraps a socket adapter factory, creating an adapter on first matching use and forwarding calls
 * to it. matchesSocket always asks the factory, but a cached adapter is reused for any later
 * socket. Without one, TLS setup does nothing and the selected protocol is null.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/** Lazily delegate to an [SocketAdapter], if it matches the socket. */
class SocketAdapterDelegate(
    private val socketAdapterFactory: SocketAdapterFactory,
) : SocketAdapter {

  var delegate: SocketAdapter? = null

  /**
   * Synchronized so concurrent first calls create at most one adapter.
   */
  @Synchronized
  fun findDelegate(sslSocket: SSLSocket): SocketAdapter? = when {
    delegate == null && socketAdapterFactory.matchesSocket(sslSocket) ->
      socketAdapterFactory.create(sslSocket).also { delegate = it }
    else -> delegate
  }

  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
      socketAdapterFactory.matchesSocket(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
      findDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

  override val isSupported
    get() = true

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String,
    protocols: List<Protocol>
  ) {
    findDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
  }

  interface SocketAdapterFactory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun create(sslSocket: SSLSocket): SocketAdapter
  }
}
