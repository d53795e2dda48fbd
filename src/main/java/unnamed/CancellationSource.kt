package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * Extends Job with access to its cancellation exception, if it has one.
 */
interface CancellationSource : Job {
    fun getCancellation(): CancellationException?
}
