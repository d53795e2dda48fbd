/*
 * Supplies a FirmRepository on demand; Defaults.EMPTY throws on every provide call.
 */
package unnamed

interface Fallback {
    fun provide() : FirmRepository

    object Defaults {
        val EMPTY = object : Fallback {
            override fun provide(): FirmRepository {
                throw RuntimeException("empty")
            }
        }
    }
}
