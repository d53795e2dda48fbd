/*
 * Runs a MainFragmentFlowCollector over the list flow while the fragment's view lifecycle is at
 * least the given state. Collection is cancelled when the lifecycle drops below that state and
 * restarted when it returns.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

internal class MainFragmentSetupCollector3(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val flow: Flow<List<Any>>,
    private val mainFragment: MainFragment
) {

    suspend fun run() {
        // Uses the view lifecycle, so it needs the fragment's view to exist.
        val lifecycle = fragment.viewLifecycleOwner
        lifecycle.repeatOnLifecycle(minState) {
            MainFragmentFlowCollector(flow, mainFragment).run()
        }
    }
}
