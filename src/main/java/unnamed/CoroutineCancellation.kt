package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

/**
 * Stops the work running in a long-lived scope while keeping the scope usable for a later start.
 */
object CoroutineCancellation {
    fun cancel(scope: CoroutineScope, reason: String, cause: Throwable?) {
        scope.coroutineContext[Job]?.cancelChildren(CancellationException(reason, cause))
    }
}
