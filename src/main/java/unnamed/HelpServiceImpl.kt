/*
 * Fetches help items from the repository as a Result, turning any thrown Exception into a failure
 * through toFailureResult.
 */
package unnamed

internal class HelpServiceImpl(
    val repository: HelpRepository,
) : ItemsSource {

    override suspend fun fetchItems(): Result<List<HelpItem>> = try {
        Result.success(repository.fetchItems())
    } catch (e: Exception) {
        e.toFailureResult()
    }
}
