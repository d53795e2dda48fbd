/*
 * Suspends while the view model refreshes order state when needed.
 */
package unnamed

internal suspend fun createdOrdersCollector(viewModel: MainViewModel) {
    viewModel.refreshOrderStateIfNeeded()
}
