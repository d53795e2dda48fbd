package unnamed

/**
 * A shared no-op (Int) -> Unit for callers that must pass a callback.
 */
object IgnoringIntConsumer : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // The value is intentionally ignored
    }
}
