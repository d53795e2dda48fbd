/*
 * Flow that collects upstream through a MappingCollector built with the transform and a fresh
 * ValueHolder, so separate collections share no holder.
 */
package unnamed

class MappingFlow(val upstream: Flow<Any?>, val transform: Function2<Any?, Any?, Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MappingCollector(ValueHolder(), collector, transform))
    }
}
