/*
 * Wraps an executor as a no-argument function that begins its orderly shutdown when invoked.
 */
package unnamed

import java.util.concurrent.ExecutorService

class ServiceShutdownAction(private val service: ExecutorService) : Function0<Unit> {
    override fun invoke() {
        service.shutdown()
    }
}
