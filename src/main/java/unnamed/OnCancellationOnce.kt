/*
 * Runs handler at most once across any number of concurrent or repeated invocations.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class OnCancellationOnce(
    @JvmField val handler: (Throwable?) -> Unit
) : JobCancellingNode() {

    /**
     * Stays 0 until the first invocation claims the handler.
     */
    @Volatile
    private var _invoked = 0

    companion object {

        @JvmStatic
        val invokedUpdater: AtomicIntegerFieldUpdater<OnCancellationOnce> =
            AtomicIntegerFieldUpdater.newUpdater(
                OnCancellationOnce::class.java,
                "_invoked"
            )
    }

    override fun invokeOnce(cause: Throwable?) {
        // Only the caller that moves _invoked from 0 to 1 runs handler; causes from later calls
        // are dropped.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }

    override fun invoke(cause: Throwable?) {
        invokeOnce(cause)
    }
}
