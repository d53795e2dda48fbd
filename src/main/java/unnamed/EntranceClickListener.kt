package unnamed

import androidx.navigation.fragment.findNavController
import com.calrarex.main.MainFragment
import telsanix.all.R

/** The points card's entrance: opens the entrances of the pickup point. */
class EntranceClickListener(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateSafely(R.id.action_authorizedRootFragment_to_entrances_nav_graph)
    }
}
