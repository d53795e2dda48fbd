package unnamed

/**
 * Holder of a readable value.
 */
interface ValueState<T> {
    /**
     * Only a getter is exposed; the value may still differ between reads.
     */
    val value: T
}
