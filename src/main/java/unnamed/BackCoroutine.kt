/*
 * Steps the firm selection back one level when run as a coroutine body: a chosen city is cleared
 * first, then a chosen country, and with neither chosen the selector emits Failure.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class BackCoroutine(private val viewModel: FirmSelectionViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val selectedCountry = viewModel.selectedCountry
        if (selectedCountry != null && viewModel.selectedCity != null) {
            viewModel.selectedCity = null
            viewModel.publishState()
        } else if (selectedCountry != null && viewModel.selectedCity == null) {
            viewModel.selectedCountry = null
            viewModel.publishState()
        } else {
            // Reached whenever no country is selected, whatever the city holds.
            viewModel.firmSelector.emit(
                FirmSelectionViewModel.SelectionResult.Failure
            )
        }
    }
}
