/*
 * Increments a shared count for each value. While the count stays below limit, the value goes
 * downstream; otherwise it goes to emitAbort. Starting from 0 with limit 2, the first value passes
 * and the second aborts.
 */
package unnamed

internal class TakeFlowCollector<T>(
    private val count: IntRef,
    private val limit: Int,
    private val downstream: ValueCollector<T>
) : ValueCollector<T> {
    override suspend fun emit(value: T) {
        if (++count.element < limit) {
            downstream.emit(value)
        } else {
            downstream.emitAbort(value)
        }
    }
}
