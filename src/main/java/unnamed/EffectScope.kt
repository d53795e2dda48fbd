package unnamed

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Repeating view effects (such as the "searching..." dots): the block runs every period until the
 * returned job is cancelled.
 */
object EffectScope {
    fun launchPeriodic(scope: CoroutineScope, periodMillis: Long, tag: String, block: suspend () -> Unit): Job =
        scope.launch(CoroutineName(tag)) {
            while (true) {
                delay(periodMillis)
                block()
            }
        }
}
