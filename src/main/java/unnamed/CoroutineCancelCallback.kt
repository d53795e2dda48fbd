package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Cancel and stop both cancel the whole scope, and start does nothing. A cancelled scope stays
 * cancelled.
 */
class CoroutineCancelCallback(private val job: CoroutineScope) : CancelCallback {
    override fun onCancel() {
        job.cancel()
    }

    override fun onStart() {
    }

    override fun onStop() {
        job.cancel()
    }
}
