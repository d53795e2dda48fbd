/*
 * Switches between the rides list and the empty-history view based on paging load states.
 */
package unnamed

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import com.calrarex.last_rides.main.LastRidesNewFragment

class LoadStateVisibilityHandler(
    private val adapter: LastRidesAdapter,
    private val fragment: LastRidesNewFragment
) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadState: CombinedLoadStates) {
        // The list counts as empty only when refresh is idle, append has reached the end and the
        // adapter has no items; for example, a refresh that is still loading with zero items keeps
        // the list visible.
        val noMoreData = loadState.source.refresh is LoadState.NotLoading
                && loadState.append.endOfPaginationReached
                && adapter.itemCount < 1
        if (noMoreData)
            with(fragment.binding) {
                items.visibility = View.GONE
                emptyHistory.visibility = View.VISIBLE
            }
        else fragment.binding.apply {
            items.visibility = View.VISIBLE
            emptyHistory.visibility = View.GONE
        }
    }
}
