/*
 * Collector that forwards each emitted value to a channel, suspending on send.
 */
package unnamed

class FlowEmitter<T>(private val downstream: MessageChannel<in T>) : ValueCollector<T> {
    override suspend fun emit(value: T) {
        downstream.send(value)
    }
}
