/*
 * Flow whose collect runs the block with the collector inside a cancellable child coroutine of the
 * caller's context and returns runScoped's outcome, suspending if that outcome says so.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ScopedFlowProducer<T>(
    private val block: GoldenFactory<CoroutineScope, ValueCollector<T>, Continuation<Unit>, Any>
) : Flow<T> {
    override suspend fun collect(collector: ValueCollector<T>) {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val scoped = ScopedCollectBlock(block, collector, null)
            val coroutine = CancellableChildCoroutine(continuation.context, continuation)
            MatrixUtils.runScoped(coroutine, coroutine, scoped)
        }
    }
}
