/*
 * Supplies a FirmRepository. EMPTY's provide always throws IllegalStateException instead of
 * returning.
 */
package unnamed

interface Provider2 {

    fun provide(): FirmRepository?

    companion object {
        @JvmField
        val EMPTY = object: Provider2 {

            override fun provide(): FirmRepository = throw IllegalStateException("empty")
        }
    }
}
