package unnamed

/**
 * Emits the non-null second components of the upstream pairs.
 */
internal class MappedFlow(private val upstream: Flow<Pair<*, Any?>>) :
    Flow<Any> {

    /**
     * Each collect wraps the collector anew; pairs with a null second are dropped.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any>) {
        upstream.collect(MappedFlowCollector(collector))
    }
}
