package unnamed

import okhttp3.Handshake

/**
 * Holds the TLS handshake of a connection once it is made; null before.
 */
interface HandshakeHolder {
    val handshake: Handshake?
}
