/*
 * Suspend callback that ignores its scope and asks the view model to update its state.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class BonusInputValueCollector(
    private val viewModel: BonusTransferViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateState()
    }
}
