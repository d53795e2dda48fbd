/*
 * When invoked, collects currency only while the fragment's view lifecycle is at least
 * lifecycleState, starting a CurrencyFlowCollector each time it gets there and cancelling it when
 * it drops below.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class MainFragmentCurrencyCollector(
    fragment: Fragment,
    lifecycleState: Lifecycle.State,
    currencyFlow: Flow<String>,
    mainFragment: MainFragment
) : suspend (CoroutineScope) -> Unit {

    private val fragment: Fragment
    private val lifecycleState: Lifecycle.State
    private val currencyFlow: Flow<String>
    private val mainFragment: MainFragment

    init {
        this.fragment = fragment
        this.lifecycleState = lifecycleState
        this.currencyFlow = currencyFlow
        this.mainFragment = mainFragment
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // viewLifecycleOwner throws without a view, so invoke needs one; this suspends until the
        // view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            lifecycleState,
            CurrencyFlowCollector(currencyFlow, mainFragment)
        )
    }
}
