package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CoroutineUtils {
    /** Special value used by suspend functions to indicate that they need to suspend.*/
    @JvmField
    val suspended = COROUTINE_SUSPENDED

    /** Runs block in scope after delayMillis; cancelling the job drops it. */
    fun launchDelayed(scope: CoroutineScope, delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch {
            delay(delayMillis)
            block()
        }
}
