/*
 * Handles a search screen's fragment result by reading a parcelable under a fixed key. A point
 * result adds a waypoint after the main fragment's current points, and an index result starts
 * editing at that same index. A missing value throws IllegalStateException.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import com.calrarex.main.MainViewModel
import kotlinx.coroutines.launch
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import telsanix.all.R

class SearchResultListener(private val navFragment: MainFragment, private val mainFragment: MainFragment): ResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing key or a null value both throw here, so later code can assume a result.
        val parcelable = result.getParcelable<Parcelable>("TypeAddressNewFragment::RESULTMainFragment")
            ?: throw IllegalStateException(
                "Fragment result value with key TypeAddressNewFragment::RESULTMainFragment of type " +
                    OneRowSearchFragment.FragmentResult::class.java.name + " must not be null"
            )
        // Any other parcelable type throws ClassCastException; the when covers both result
        // kinds.
        when (val searchResult = parcelable as OneRowSearchFragment.FragmentResult) {
            is OneRowSearchFragment.FragmentResult.PointResult -> {
                val point: GeoPoint = searchResult.point.getPoint()
                // setWaypoint is suspending, so it runs in the fragment's lifecycleScope and is
                // cancelled when that scope ends; passing points().size appends, so with 3 points
                // the new one goes at index 3.
                mainFragment.lifecycleScope.launch { mainFragment.mainViewModel.setWaypoint(point, mainFragment.points().size) }
            }
            is OneRowSearchFragment.FragmentResult.IndexResult -> {
                // Uses points().size as the index to edit, not any value carried in the result.
                mainFragment.mainViewModel.onEvent(MainViewModel.Event.EditPoint(mainFragment.points().size))
            }
        }

    }

}
