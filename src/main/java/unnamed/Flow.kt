package unnamed

/**
 * Each collect call delivers the stream's values to the given collector.
 */
interface Flow<out T> {

    suspend fun collect(collector: FlowCollector<T>)
}
