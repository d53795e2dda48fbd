/*
 * Each call launches CreatedOrdersCollector in viewModelScope, so collection ends when the view
 * model is cleared.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ResultLaunchLambda(
        private val viewModel:  MainViewModel
): (Int) -> Unit {

    override fun invoke(value: Int) {
        viewModel.viewModelScope.launch(block = CreatedOrdersCollector(viewModel))
    }
}
