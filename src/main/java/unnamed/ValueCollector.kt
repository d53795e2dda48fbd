package unnamed

interface ValueCollector<T> {
    /**
     * Receives values one at a time; emit may suspend the producer.
     */
    suspend fun emit(value: T)
}
