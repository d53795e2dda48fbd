/*
 * Suspends until the main view model has set up its navigation items.
 */
package unnamed

internal suspend fun SetupNavigationItemsContinuation(
        viewModel: MainViewModel
) = viewModel.setupNavigationItems()
