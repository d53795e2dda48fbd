/*
 * Collects a Boolean flow while the fragment's view lifecycle is at least the given state,
 * refreshing the main fragment's top alert each time.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

private suspend fun Fragment.flowCollectJob(
    state: Lifecycle.State,
    flow: Flow<Boolean>,
    mainFragment: MainFragment
) {
    // Collection is cancelled when the view drops below state and restarted when it reaches it
    // again.
    viewLifecycleOwner.repeatOnLifecycle(state) {
        flow.collect(LoaderVisibilityCollector(mainFragment))
    }
}
