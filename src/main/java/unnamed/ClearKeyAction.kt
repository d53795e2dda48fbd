/*
 * Callable that removes one key from storage.prefs, and does nothing when built with enabled set
 * to false.
 */
package unnamed

class ClearKeyAction(
    private val enabled: Boolean,
    private val storage: Storage,
    private val key: String
) : () -> Unit {
    override fun invoke() {
        if (enabled) storage.prefs.remove(key)
    }
}
