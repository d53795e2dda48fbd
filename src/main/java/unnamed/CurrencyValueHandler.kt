/*
 * Flow collector that shows each emitted string as the currency character in the fragment's car
 * classes view.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

class CurrencyValueHandler(private val mainFragment: MainFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        mainFragment.carClassesView.setCurrencyCharacter(value)
    }
}
