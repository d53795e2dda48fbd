package unnamed

import androidx.navigation.fragment.findNavController
import com.calrarex.bonusmenu.BonusesMenuHostFragment
import telsanix.all.R

/** The bonuses menu's history entry: opens the bonus history sheet over the menu. */
class RechargeClickAction(private val fragment: BonusesMenuHostFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(R.id.action_bonusesMenuDialogFragment_to_bonusHistoryFragment)
    }
}
