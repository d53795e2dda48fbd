/*
 * Last step of the price chain: each emitted list replaces the calculated prices shown by the car
 * classes view.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

class CalculatedPricesListCollector(private val mainFragment: MainFragment) : FlowCollector<List<PriceList.CarClassPrice>> {

    override suspend fun emit(value: List<PriceList.CarClassPrice>) {
        mainFragment.carClassesView.setCalculatedPrices(value)
    }
}
