package unnamed

/** [SuspendingTransform] that also exposes its current value. */
interface ValueProvider<T> : SuspendingTransform<T> {
    /**
     * value is a plain property, so it can be read without suspending.
     */
    val value: T
}
