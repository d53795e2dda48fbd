/*
 * Collects the flow through MainFragmentFlowJob only while the fragment's view lifecycle is at
 * least the given state. Collection is cancelled when it drops below that state and restarted when
 * it returns.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class MainFragmentCollectJob(
    val fragment: Fragment,
    val state: Lifecycle.State,
    val flow: Flow<Boolean>,
    val mainFragment: MainFragment
    )
{
    /**
     * viewLifecycleOwner must exist when this is called, so the fragment needs a view; the call
     * returns once that lifecycle is destroyed.
     */
    suspend fun run() = fragment.viewLifecycleOwner.repeatOnLifecycle(
        state
    ) {
        MainFragmentFlowJob(flow, mainFragment).run()
    }
}
