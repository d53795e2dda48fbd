/*
 * Calls updateTooltip on each flow emission while the view lifecycle is at least the given state;
 * collection restarts when the lifecycle reaches that state again and is cancelled when it drops
 * below.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun mainFragmentSetupCoroutine(
    fragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<Boolean>,
    mainFragment: MainFragment
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(state) {

        flow.collect {
            mainFragment.updateTooltip()
        }
    }
}
