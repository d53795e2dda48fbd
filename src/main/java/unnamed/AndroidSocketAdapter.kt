/*
 * Handles TLS sockets on Android by giving each socket to the first supported adapter that claims
 * it, and answers cleartext and certificate-chain questions for the platform. The adapter list is
 * filtered once, at construction. Configuration and protocol lookup both use the same first-match
 * rule, so a socket that no adapter matches gets no extensions and a null protocol.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

internal class AndroidSocketAdapter : TlsPlatform() {
    /**
     * Order sets priority: the API 29 adapter, when present, is checked before the provider-backed
     * adapters.
     */
    private val platforms = listOfNotNull<TlsSocketAdapter>(
        if (TlsPlatform.isAndroid() && Build.VERSION.SDK_INT >= 29) Api29SocketAdapter() else null,
        SocketAdapterDelegate(PlayProviderSocketAdapters.factory),
        SocketAdapterDelegate(ConscryptAdapters.factory),
        SocketAdapterDelegate(BouncyCastleAdapters.factory)
    ).filter { it.isSupported() }

    override fun configureTlsExtensions(socket: SSLSocket, s: String?, protocols: List<TlsProtocol>) {
        platforms.firstOrNull { it.matchesSocket(socket) }?.configureTls(socket, s, protocols)
    }

    override fun selectedProtocol(socket: SSLSocket): String? {
        return platforms.firstOrNull { it.matchesSocket(socket) }?.getSelectedProtocol(socket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextAllowed(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    override fun chainCleaner(trustManager: X509TrustManager): ModelHolder {
        val trustManagerExtensions = TrustManagerCleaners.buildIfSupported(trustManager)
        // Falls back to a basic cleaner built from trustIndex when no extension-based cleaner can
        // be built.
        return trustManagerExtensions ?: BasicChainCleaner(trustIndex(trustManager))
    }

    companion object {
        val isSupported: Boolean = TlsPlatform.isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
