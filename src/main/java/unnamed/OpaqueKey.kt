/*
 * Wraps one string; equality and hashing follow that string.
 */
package unnamed

data class OpaqueKey(
    val key: String
)
