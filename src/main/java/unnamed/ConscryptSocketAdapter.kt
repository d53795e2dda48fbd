package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Non-Conscrypt sockets get null without calling into Conscrypt.
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else {
            null
        }
    }

    override fun isSupported(): Boolean {
        return ConscryptSupport.isSupported
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        // Non-Conscrypt sockets are left unconfigured.
        if (!matchesSocket(sslSocket)) return

        Conscrypt.setUseSessionTickets(sslSocket, true)

        // ALPN names follow the order of the protocols list.
        val alpnProtocols = TlsPlatform.toAlpn(protocols).toTypedArray()
        Conscrypt.setApplicationProtocols(sslSocket, alpnProtocols)
    }

    companion object {
        val FACTORY = object : SocketAdapterDelegate.SocketAdapterFactory {
            // Support is checked first, so Conscrypt.isConscrypt is only reached when Conscrypt is
            // available.
            override fun matchesSocket(socket: SSLSocket): Boolean = ConscryptSupport.isSupported && Conscrypt.isConscrypt(socket)

            override fun create(socket: SSLSocket) = ConscryptSocketAdapter()
        }
    }
}
