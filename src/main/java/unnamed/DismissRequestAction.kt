/*
 * Reports a failed firm selection by emitting Failure through the owner's selector in the view
 * model's scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope

internal class DismissRequestAction(val owner: FirmSelectionViewModel) : () -> Unit {
    override fun invoke() {
        owner.apply {
            firmSelector.emitInScope(viewModelScope, FirmSelectionViewModel.SelectionResult.Failure)
        }
    }
}
