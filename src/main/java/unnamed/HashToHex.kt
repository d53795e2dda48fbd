package unnamed

import java.security.MessageDigest

/**
 * The MD5 digest of the text's UTF-8 bytes as 32 lowercase hex digits; password requests are signed
 * with it.
 */
fun hashToHex(text: String): String =
    MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
