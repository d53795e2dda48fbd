/*
 * Registers a listener for "EntranceFragment::RESULT" on the parent fragment manager, then
 * navigates to the entrances graph. The navigation passes the fragment's first point, or null when
 * there are no points.
 */
package unnamed

import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.entrances.EntrancesFragment
import telsanix.all.R

class EntrancesNavigationAction(private val fragment: MainFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.parentFragmentManager.setFragmentResultListener(
            "EntranceFragment::RESULT",
            fragment,
            EntranceResultListener(fragment)
        )
        fragment.findNavController().navigate(
            R.id.action_authorizedRootFragment_to_entrances_nav_graph,
            EntrancesFragment.createArguments(fragment.points().getOrNull(0))
        )
    }
}
