/*
 * Lets OkHttp drive TLS on Conscrypt sockets. The socket methods first check that the socket is a
 * Conscrypt one, then either set session tickets and ALPN protocol names or read back the
 * negotiated protocol. The companion factory lets a deferred adapter pick this class only once a
 * matching socket appears, and only while Conscrypt is supported.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Null for a non-Conscrypt socket, meaning no application protocol is reported.
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else {
            null
        }
    }

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        // Sockets from other providers are left untouched, so the call is a no-op for them.
        if (!matchesSocket(sslSocket)) return

        Conscrypt.setUseSessionTickets(sslSocket, true)

        // The protocol list is converted to ALPN name strings in the order given.
        val alpnProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        Conscrypt.setApplicationProtocols(sslSocket, alpnProtocols)
    }

    companion object {
        val FACTORY = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(socket: SSLSocket): Boolean = ConscryptPlatform.isSupported && Conscrypt.isConscrypt(socket)

            override fun create(socket: SSLSocket) = ConscryptSocketAdapter()
        }
    }
}
