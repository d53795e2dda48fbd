/*
 * Suspending contract that produces an aw1 from an ay1.
 */
package unnamed

interface SuspendingProvider {
    suspend fun provide(context: ay1): aw1
}
