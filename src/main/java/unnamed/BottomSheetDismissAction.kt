package unnamed

import androidx.compose.runtime.MutableState

/**
 * Closes the bonuses menu's replenishment web view sheet by lowering its flag; the menu's
 * [viewModel] keeps showing the balance the bonuses service holds.
 */
class BottomSheetDismissAction(
    private val viewModel: BonusesMenuViewModel,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
