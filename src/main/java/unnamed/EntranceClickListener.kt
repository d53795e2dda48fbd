package unnamed

import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import com.calrarex.telsanix.client.entrances.EntrancesFragment
import telsanix.all.R

/** The points card's entrance: opens the entrances of the pickup point; the one chosen comes back to the main map. */
class EntranceClickListener(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.parentFragmentManager.setFragmentResultListener(
            "EntranceFragment::RESULT",
            fragment,
            EntranceResultListener(fragment),
        )
        fragment.findNavController().navigateSafely(
            R.id.action_authorizedRootFragment_to_entrances_nav_graph,
            EntrancesFragment.createArguments(fragment.points().getOrNull(0)),
        )
    }
}
