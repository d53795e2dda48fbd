/*
 * A function object that checks a number against the range from 1 to the current maxAvailable
 * bonuses, and launches BonusInputValueCollector in the view model's scope when the number falls
 * outside it.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RangeCheckLambda(
    val viewModel: BonusTransferViewModel
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // A non-Number argument, including null, throws ClassCastException.
        val value = (p1 as Number).toDouble()
        val maxBonuses = viewModel.bonusesService.bonuses.value.maxAvailable
        // Example: with maxAvailable 500, inputs 0 and 600 launch the collector, while 1 and 500
        // do not.
        if (value !in 1.0..maxBonuses) {
            viewModel.viewModelScope.launch(block = BonusInputValueCollector(viewModel) as suspend CoroutineScope.() -> Unit)
        }
    }
}
