/*
 * Runs the coroutine side of a blocking read. Each pass publishes the previous read count and
 * swaps its continuation into the shared state so the reader can hand over a buffer. It then reads
 * channel bytes into that buffer. A parked reader thread found in the state is unparked after the
 * swap, and end of input completes the stream's job.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class ReadLoop(parent: ExecutionContext, private val stream: ChannelInputStream) : ChannelReader(parent){

    override suspend fun loop() {
        var rc = 0
        while (true) {
            // Publish the last result, wake the blocked reader thread and wait for its next buffer
            result = rc
            // The state holds either a waiting thread or the reader itself; anything else means a
            // second suspension or a finished loop.
            val buffer = suspendCoroutineUninterceptedOrReturn<Any> { continuation ->
                var thread: Thread? = null
                while (true) {
                    val current = state
                    val next: Continuation<Any>
                    if (current is Thread) {
                        next = continuation.intercepted()
                        thread = current
                    } else {
                        if (current != this) {
                            throw IllegalStateException("Already suspended or in finished state")
                        }
                        next = continuation.intercepted()
                    }
                    // Retries until the compare-and-set wins, and unparks only after the
                    // continuation is installed, so the woken thread finds it.
                    if (ChannelReader.stateUpdater.compareAndSet(this, current, next)) {
                        if (thread != null) {
                            (parking as ThreadParking).unpark(thread)
                        }
                        break
                    }
                }
                COROUTINE_SUSPENDED
            } as ByteArray
            rc = stream.channel.readAvailable(buffer, offset, length)
            // The result is republished here because returning skips the assignment at the top of
            // the loop.
            if (rc == -1) {
                stream.byteChannel.complete()
                result = rc
                return
            }
        }
    }

}
