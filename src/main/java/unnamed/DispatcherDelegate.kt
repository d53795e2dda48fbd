/*
 * Sends each dispatched block to the shared default scheduler, tagged with the blocking task
 * context so the scheduler handles it as blocking work; these are internal kotlinx.coroutines
 * members, which is why the file suppresses visibility checks and opts in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.scheduling.BlockingContext
import kotlinx.coroutines.scheduling.DefaultScheduler

// Dispatches blocking tasks on the default scheduler
object DispatcherDelegate : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.dispatchWithContext(block, BlockingContext, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        // Same route as dispatch, differing only in the tail-dispatch flag being true for yields.
        DefaultScheduler.dispatchWithContext(block, BlockingContext, true)
    }
}
