/*
 * Suspending source of HelpItem lists that wraps success or failure in a Result.
 */
package unnamed

interface ItemsSource {
    suspend fun fetchItems(): Result<List<HelpItem>>
}
