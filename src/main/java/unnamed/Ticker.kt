package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Runs an action every period in a scope until it is invalidated or the scope ends. */
class Ticker private constructor(private val job: Job) {

    fun invalidate() {
        job.cancel()
    }

    companion object {
        fun start(scope: CoroutineScope, periodMillis: Long, action: () -> Unit): Ticker =
            Ticker(scope.launch {
                while (isActive) {
                    delay(periodMillis)
                    action()
                }
            })
    }
}
