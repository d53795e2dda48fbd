/*
 * Declares adapters that check whether they handle a given SSLSocket, configure its TLS with a
 * hostname and protocol list, and read back the selected protocol, which may be null.
 */
package unnamed

import java.io.IOException

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface SocketAdapter {
    public fun matchesSocket(sslSocket: SSLSocket): Boolean

    @Throws(NoSuchMethodException::class)
    public fun getSelectedProtocol(sslSocket: SSLSocket): String?

    public val isSupported: Boolean

    @Throws(IOException::class, NoSuchMethodException::class)
    public fun configureTls(
        sslSocket: SSLSocket,
        hostname: String,
        protocols: List<Protocol>
    )
}
