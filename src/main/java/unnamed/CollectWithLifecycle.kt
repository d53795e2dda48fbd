/*
 * Runs CollectTextJob only while the fragment's view lifecycle is at least lifecycleState.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class CollectWithLifecycle(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<String>,
    private val mainFragment: MainFragment
) {

    suspend fun collect() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // The block is cancelled when the lifecycle drops below the state and restarted when it
        // returns. The call suspends until the lifecycle is destroyed, so the fragment must
        // already have a view.
        viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            val job = CollectTextJob(flow, mainFragment)
            job.run()
        }
    }
}
