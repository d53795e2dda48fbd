/*
 * Supplies a SettingsDataSource on demand; Throwing always throws RuntimeException.
 */
package unnamed

fun interface Provider {
    fun get(): SettingsDataSource

    companion object {
        val Throwing = Provider { throw RuntimeException() }
    }
}
