/*
 * Mirrors a loading flag in the addresses screen's binding. While the view lifecycle is at least
 * the given state, each true value shows the progress view and each false value shows the nested
 * scroll content, and exactly one of the two is visible.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment
import kotlinx.coroutines.flow.Flow

internal class FavoriteAddressesInitCollector(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val addressesFragment: FavoriteAddressesFragment
) {

    suspend fun collect() {
        // repeatOnLifecycle restarts the collection each time the view lifecycle reaches state
        // again and cancels it when the lifecycle drops below that state.
        fragment.viewLifecycleOwner.repeatOnLifecycle(state) {
            flow.collect { isLoading ->
                addressesFragment.binding.apply {
                    if (isLoading) { nestedScroll.visibility = View.GONE; progress.visibility = View.VISIBLE } else { nestedScroll.visibility = View.VISIBLE; progress.visibility = View.GONE }
                }
            }
        }
    }
}
