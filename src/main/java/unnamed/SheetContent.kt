/*
 * Renders the bonus-transfer sheet from the current view-model state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SheetContent(
    state: ValueState<BonusTransferViewModel.State>,
    viewModel: BonusTransferViewModel
) {
    // Both callbacks are built from the same view model, so coordinate and range events reach it.
    BonusTransferContent(
        modifier = Modifier.fillSheet(),
        state = state.value,
        onCoordinates = PhoneCoordinatesSaver(viewModel),
        onRangeCheck = RangeCheckLambda(viewModel)
    )
}
