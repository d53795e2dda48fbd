package unnamed

/**
 * A collector that may not receive values: any emit rethrows the error it was built with.
 */
class ThrowingValueCollector(@JvmField val error: Throwable) : ValueCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw error
    }
}
