/*
 * Returns the owner's handshake peer certificates as X509Certificate, failing when the handshake
 * is null or a certificate has another type.
 */
package unnamed

import java.security.cert.X509Certificate

class PeerCertificatesLambda(val owner: HandshakeHolder) : () -> List<X509Certificate> {

    override fun invoke(): List<X509Certificate> {
        val handshake = owner.handshake!!

        return handshake.peerCertificates.map { it as X509Certificate }
    }
}
