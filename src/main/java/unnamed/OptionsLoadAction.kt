/*
 * Starts the options view model's completeSelection in its viewModelScope, so invoke returns
 * before the selection finishes.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.calrarex.order_wishes.options.OptionsFragment
import kotlinx.coroutines.launch

class OptionsLoadAction(private val fragment: OptionsFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.run {
            viewModelScope.launch { completeSelection() }
        }
    }
}
