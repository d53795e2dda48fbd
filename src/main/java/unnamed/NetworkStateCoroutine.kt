/*
 * Runs a mask check-and-reload pass, launched after the network reconnects.
 */
package unnamed

internal class NetworkStateCoroutine(
    private val service: PhoneNumberServiceImpl,
) {
    suspend fun run() {
        service.checkAndReloadMasks()
    }
}
