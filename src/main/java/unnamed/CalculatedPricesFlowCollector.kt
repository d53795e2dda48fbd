/*
 * Collects the price flow and hands each emitted list to a collector that shows it in the main
 * fragment.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class CalculatedPricesFlowCollector(private val flow: Flow<List<PriceList.CarClassPrice>>, private val mainFragment: MainFragment) {

    suspend fun collect() {
        flow.collect(CalculatedPricesListCollector(mainFragment))
    }
}
