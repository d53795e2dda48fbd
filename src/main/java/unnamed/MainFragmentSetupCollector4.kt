/*
 * Collects the text-size flow while the fragment's view lifecycle is at least lifecycleState. Each
 * time that state is reached, a new SetupFlowCollector starts collecting into mainFragment. The
 * collection is cancelled when the view drops below that state.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class MainFragmentSetupCollector4(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<Map<TextSize, Float>>,
    private val mainFragment: MainFragment
) {
    suspend fun run() {
        // Reading viewLifecycleOwner needs a live fragment view, so run must be called between
        // view creation and destruction.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // Suspends until the view lifecycle is destroyed, restarting the block on every return to
        // lifecycleState.
        viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            val setupFlowCollector = SetupFlowCollector(flow, mainFragment)
            setupFlowCollector.run()
        }
    }
}
