/*
 * Runs a single mask check-and-reload pass on the given service.
 */
package unnamed

internal class MasksLoadingCoroutine(
    private val service: PhoneNumberServiceImpl,
) {
    suspend fun run() {
        service.checkAndReloadMasks()
    }
}
