/*
 * Flow collector that discards the first dropCount values and passes later ones downstream,
 * counting in a shared IntRef.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class DropCollector<T>(
    private val remaining: Ref.IntRef,
    private val dropCount: Int,
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // With dropCount 2, two values are dropped and the third is emitted.
        if (remaining.element < dropCount) {
            remaining.element++  // drop
        } else {
            downstream.emit(value)
        }
    }
}
