/*
 * Pairs a primary and a secondary accessor; the shared E instance has neither and throws
 * IllegalStateException("empty") from both.
 */
package unnamed

interface Handle {
    fun getPrimary(): FirmRepository
    fun getSecondary(): AppModuleInfo

    companion object {
        val E: Handle = object : Handle {
            override fun getPrimary(): FirmRepository {
                error("empty")
            }

            override fun getSecondary(): AppModuleInfo {
                error("empty")
            }
        }
    }
}
