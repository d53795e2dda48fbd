/*
 * Launches a coroutine in the view model's scope that calls sendUnshil with a transform copying
 * the given phone and amount into the info.
 */
package unnamed

import kotlinx.coroutines.launch

class PhoneCoordinatesSaver(private val viewModel: BonusTransferViewModel) :
    Function2<String, Double, Unit> {
    override fun invoke(phone: String, amount: Double) {
        viewModel.viewModelScope.launch {
            viewModel.sendUnshil { info ->
                info.copy(
                    phoneNumber = phone,
                    sum = amount,
                )
            }
        }
    }
}
