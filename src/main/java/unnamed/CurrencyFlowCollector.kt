/*
 * Suspend block that collects the currency flow, handing each emitted string to
 * CurrencyValueHandler; it suspends until the flow completes or the coroutine is cancelled.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CurrencyFlowCollector(
    private val currencyFlow:    Flow<String>,
    private val mainFragment:    MainFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        currencyFlow.collect(CurrencyValueHandler(mainFragment))
    }
}
