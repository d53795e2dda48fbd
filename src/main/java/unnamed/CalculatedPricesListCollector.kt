package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

class CalculatedPricesListCollector(private val mainFragment: MainFragment) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        // Each emitted list is passed unchanged to the car classes view.
        mainFragment.getCarClassesView().setCalculatedPrices(value)
    }
}
