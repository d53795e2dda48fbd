/*
 * Suspends while the start view model's repository fetches the firm.
 */
package unnamed

internal suspend fun StartViewModelInitCoroutine(
        viewModel: StartViewModel
) = viewModel.repository.fetchFirm()
