package unnamed

import kotlinx.coroutines.Job

/**
 * Work scheduled to run after a delay; cancelling drops it if it hasn't run yet.
 */
class DelayedTask(private val job: Job) {
    fun cancel() {
        job.cancel()
    }
}
