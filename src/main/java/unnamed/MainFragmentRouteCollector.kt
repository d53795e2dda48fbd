package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.domain.routes.Route
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] while the view lifecycle is at least in [state]
 * and passes each route to [fragment].
 */
suspend fun Fragment.collectRoutes(
    fragment: MainFragment,
    state: Lifecycle.State,
    flow: Flow<Route>,
) {
    // Collection stops below state and restarts on re-entry; this suspends until the view
    // lifecycle is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(state) {
        flow.collect {
            fragment.updateRoute(it)
        }
    }
}
