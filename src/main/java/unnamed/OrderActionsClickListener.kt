package unnamed

import android.view.View
import androidx.navigation.fragment.findNavController
import com.calrarex.domain.settings.Settings
import com.calrarex.main.MainFragment
import telsanix.all.R

/**
 * Kind 0 opens the bonuses menu. Any other kind is the order button: with a route it opens the
 * selected car class's details to confirm the order, without one it opens the address search.
 */
class OrderActionsClickListener(private val fragment: MainFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            fragment.findNavController().navigateSafely(R.id.action_authorizedRootFragment_to_bonuses_menu_nav_graph)
            return
        }
        // Proceeds only when the user is not blocked and at least one of these holds: there is a
        // price, an order time, or the firm lets orders go without a price.
        val policy = fragment.settingsService.orderCreationPolicy().value
        if ((fragment.hasPriceResult() || fragment.hasScheduledTime() || policy != Settings.OrderCreationPolicy.DoesNotAllowed) &&
            !fragment.isBlocked()
        ) {
            val selected = fragment.mainViewModel.selectedCarClass.value
            when {
                fragment.pointsCount() >= 2 && selected != null -> fragment.openTariffDetails(selected)
                else -> fragment.openAddressSearch(if (fragment.pointsCount() == 0) 0 else 1)
            }
        } else {
            Logger.log("!suitableCarsExists || isUserBlocked")
        }
    }
}
