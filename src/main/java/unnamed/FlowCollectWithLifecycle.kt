package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the flow each time the fragment's view reaches state, and stops when it drops below;
 * returns once the view is destroyed.
 */
suspend fun <T> Flow<T>.collectWithLifecycle(fragment: Fragment, state: Lifecycle.State, action: suspend (T) -> Unit) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(state) {
        collect { action(it) }
    }
}
