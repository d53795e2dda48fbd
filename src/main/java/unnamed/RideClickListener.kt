package unnamed

import androidx.navigation.fragment.findNavController
import com.calrarex.info_about_order.InfoAboutOrderFragment
import com.calrarex.last_rides.main.LastRidesNewFragment
import telsanix.all.R

/** Opens the info about the tapped ride of the last rides list. */
class RideClickListener(private val fragment: LastRidesNewFragment) : (LastRideItem) -> Unit {
    override fun invoke(item: LastRideItem) {
        // Only rides the list loaded can be tapped, so the view model knows the order.
        val order = fragment.viewModel.order(item.id) ?: return
        fragment.findNavController().safeNavigate(
            R.id.action_lastRidesNewFragment_to_info_about_order_nav_graph,
            InfoAboutOrderFragment.createArgs(order)
        )
    }
}
