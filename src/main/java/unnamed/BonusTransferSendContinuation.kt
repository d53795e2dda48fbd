/*
 * Transfers bonuses to a phone number on the IO dispatcher, then emits a close event with a
 * success text or a message event with a formatted error.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BonusTransferViewModel.Command
import unnamed.BonusTransferViewModel.UiEvent

suspend fun BonusTransferViewModel.send(
    phone: String,
    amount: Double
) {
    // effects is set to Cancel before the call and to Proceed after it returns, whatever the
    // result.
    effects.value = Command.Cancel
    val response = withContext(Dispatchers.IO) {
        bonusesService.transferToClientByPhoneNumber(phone, amount)
    }
    effects.value = Command.Proceed
    // Only an explicit true counts as success, so false or null both take the error branch.
    if (response.value == true) {
        messages.emit(
            UiEvent.Close(ResourcesContainer.getLocalizer("bonuses-menu").getString("bonusTransferSuccess"))
        )
    } else {
        val value: String = response.error?.let(ErrorCause::errorText).orEmpty()
        messages.emit(
            UiEvent.Message(ResourcesContainer.getLocalizer("bonuses-menu").getFormattedString("bonusTransferError", value))
        )
    }
}
