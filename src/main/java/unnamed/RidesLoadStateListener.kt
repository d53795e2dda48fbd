package unnamed

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.calrarex.last_rides.main.LastRidesNewFragment

/**
 * Shows the empty history instead of the list once the first load is done, paging has ended and
 * the list holds no ride; loading and errors keep the list.
 */
class RidesLoadStateListener(
    private val adapter: LastRidesAdapter,
    private val fragment: LastRidesNewFragment,
) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadState: CombinedLoadStates) {
        val empty = loadState.source.refresh is LoadState.NotLoading
                && loadState.append.endOfPaginationReached
                && adapter.itemCount < 1
        fragment.binding.items.visibility = if (empty) View.GONE else View.VISIBLE
        fragment.binding.emptyHistory.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
