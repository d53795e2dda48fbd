/*
 * Acts as a Compose frame clock whose frames are pushed by calls to sendFrame. withFrameNanos
 * queues an awaiter under lock, and sendFrame resumes each queued awaiter with its onFrame result.
 * If onNewAwaiters throws, the error is kept, queued awaiters fail with it and later calls fail at
 * once.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class FrameClock(private val onNewAwaiters: (() -> Unit)?) : MonotonicFrameClock {
    private val lock = Any()
    private var awaiters = mutableListOf<FrameAwaiter<*>>()
    private var spareAwaiters = mutableListOf<FrameAwaiter<*>>()
    private var failure: Throwable? = null

    fun hasAwaiters(): Boolean = synchronized(lock) { awaiters.isNotEmpty() }

    fun sendFrame(frameTimeNanos: Long) {
        synchronized(lock) {
            // Swapping lists sends awaiters added during delivery to the next frame, and no new
            // list is allocated.
            val toResume = awaiters
            awaiters = spareAwaiters
            spareAwaiters = toResume

            val count = toResume.size
            for (i in 0 until count) {
                @Suppress("UNCHECKED_CAST") val awaiter = toResume[i] as FrameAwaiter<Any?>
                // runCatching turns an exception from one onFrame into that awaiter's failure, so
                // the rest are still resumed.
                awaiter.continuation.resumeWith(kotlin.runCatching { awaiter.onFrame(frameTimeNanos) })
            }
            toResume.clear()
        }
    }

    override val key: CoroutineContext.Key<*>
        get() = MonotonicFrameClock.Key

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = suspendCancellableCoroutine { co ->
        val awaiter = FrameAwaiter(onFrame, co)

        val shouldInvoke: Boolean
        synchronized(lock) {
            val failure = failure
            if (failure != null) {
                co.resumeWithException(failure)
                return@suspendCancellableCoroutine
            }
            // Only the first awaiter into an empty queue requests a frame, so three calls before a
            // frame invoke onNewAwaiters once.
            shouldInvoke = awaiters.isEmpty()
            awaiters.add(awaiter)
        }

        co.invokeOnCancellation {
            synchronized(lock) {
                awaiters.remove(awaiter)
            }
        }

        if (shouldInvoke) {
            try {
                onNewAwaiters?.invoke()
            } catch (ex: Throwable) {
                // Only the first failure is recorded and broadcast.
                synchronized(lock) {
                    if (failure == null) {
                        failure = ex
                        awaiters.forEach { awaiter -> awaiter.continuation.resumeWithException(ex) }
                        awaiters.clear()
                    }
                }
            }
        }
    }

    private class FrameAwaiter<R>(
        val onFrame: (Long) -> R,
        val continuation: Continuation<R>
    )
}
