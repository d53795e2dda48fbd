/*
 * Offers a shared lock object and a fail function that always throws
 * UnsupportedOperationException.
 */
package unnamed

public object Unsupported {
    val lock = Object()

    public fun fail(): Nothing = throw UnsupportedOperationException()
}
