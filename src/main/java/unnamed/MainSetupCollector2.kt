/*
 * While the view lifecycle is at least the given state, each value the flow emits refreshes four
 * parts of the main fragment's UI.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectMainSetup(
    lifecycleState: Lifecycle.State,
    flow: Flow<Boolean>,
    mainFragment: MainFragment) {
    // Suspends until the view is destroyed. Collection restarts each time the state is reached
    // again and is cancelled when the lifecycle drops below it.
    this.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
        // The Boolean itself is ignored, so every emission runs the same four updates.
        flow.collect {
            mainFragment.updateBottomSheetVisibility()
            mainFragment.updateWhereToSection()
            mainFragment.updateCreateOrderVisibility()
            mainFragment.updateChipsAdapter()
        }
    }
}
