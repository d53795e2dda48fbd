/*
 * Pairs a CacheSource with a RequestDispatcher in two immutable, Java-visible fields.
 */
package unnamed

class ClientPair(@JvmField val primary: CacheSource, @JvmField val secondary: RequestDispatcher)
