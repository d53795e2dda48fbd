package unnamed

import kotlinx.coroutines.Job

/** A running repeating timer; [invalidate] stops it. */
class TimerHandle(private val job: Job) {
    fun invalidate() {
        job.cancel()
    }
}
