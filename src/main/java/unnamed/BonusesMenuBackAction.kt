package unnamed

import androidx.navigation.fragment.findNavController
import com.calrarex.bonusmenu.BonusesMenuHostFragment

class BonusesMenuBackAction(
    private val fragment: BonusesMenuHostFragment
) : () -> Unit {

    /**
     * Leaves the bonuses menu for the screen it was opened from.
     */
    override fun invoke() {
        fragment.findNavController().popBackStack()
    }

}
