package unnamed

/**
 * Something running that [invalidate] stops (e.g. the repeating [CancellableEffect] timer).
 */
interface Invalidatable {
    fun invalidate()
}
