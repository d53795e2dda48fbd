package unnamed

import java.security.MessageDigest

/** The SHA-256 of an auth token, as lowercase hex: a stable code that does not give the token away. */
fun hashAuthToken(token: String): String =
    MessageDigest.getInstance("SHA-256").digest(token.toByteArray()).joinToString("") { "%02x".format(it) }
