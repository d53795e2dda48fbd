/*
 * For (k, null) nothing is emitted; for (k, v), v is passed downstream.
 */
package unnamed

internal class MappedFlowCollector(private val downstream: kotlinx.coroutines.flow.FlowCollector<Any>) :
    ValueCollector<Pair<*, Any?>> {

    override suspend fun emit(value: Pair<*, Any?>) {
        value.second?.run {
            downstream.emit(this)
        }
    }
}
