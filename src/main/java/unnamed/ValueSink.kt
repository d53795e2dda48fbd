package unnamed

/**
 * Takes values put into it (e.g. [DrawBehindLambda] puts Unit each time it draws).
 */
interface ValueSink<T> {
    fun put(value: T)
}
