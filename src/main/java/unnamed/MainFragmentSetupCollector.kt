/*
 * Collects the order setup list into MainFragmentListSink while the fragment's view lifecycle is
 * at least lifecycleState, cancelling below it and restarting on return.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun collectSetup(
    fragment: Fragment,
    lifecycleState: Lifecycle.State,
    flow: Flow<List<OrderSetupItem?>>,
    mainFragment: MainFragment
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
        flow.collect(MainFragmentListSink(mainFragment))
    }
}
