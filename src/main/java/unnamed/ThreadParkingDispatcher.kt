/*
 * Wakes its recorded thread when a coroutine result arrives, skipping the unpark when called from
 * that thread.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

private class ThreadParkingDispatcher<T>(
    context: CoroutineContext,
    private val thread: Thread,
    private val eventLoop: EventLoop,
) : DispatchedBase<T>(context, true) {

    override fun unpark(value: Any?) {
        if (Thread.currentThread() != thread) LockSupport.unpark(thread)
    }
}
