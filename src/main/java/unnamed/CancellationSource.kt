package unnamed

import java.util.concurrent.CancellationException

interface CancellationSource : ExecutionContext {
    /**
     * A null result means no cancellation has been recorded.
     */
    fun getCancellation(): CancellationException?
}
