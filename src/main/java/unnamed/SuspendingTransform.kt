package unnamed

interface SuspendingTransform<T> : fd1<T> {
    /**
     * Returning Nothing means this ends only by throwing or by never resuming.
     */
    override suspend fun a(collector: gd1<T>): Nothing
}
