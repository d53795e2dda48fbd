/*
 * A collector that discards every value it is given.
 */
package unnamed

internal object NoOpCollector : ValueCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // do nothing
    }
}
