/*
 * Opens the bonuses picker and copies the amount it picks into the view model.
 */
package unnamed

import androidx.navigation.fragment.findNavController
import com.calrarex.bonusmenu.BonusesMenuHostFragment
import telsanix.all.R

class BonusesPickerNavigator(private val fragment: BonusesMenuHostFragment, private val viewModel: BonusesMenuViewModel) : () -> Unit {

    override fun invoke() {
        // The listener is registered before navigating so the picker's result is caught; the Float
        // under the same key is widened to Double for usedBonuses.
        fragment.parentFragmentManager.setFragmentResultListener("BonusesBottomSheet::RESULT", fragment) { _, result ->
            viewModel.usedBonuses.value = result.getFloat("BonusesBottomSheet::RESULT").toDouble()
        }
        fragment.findNavController().navigate(R.id.action_bonusesMenuDialogFragment_to_bonuses_picker_nav_graph, null)
    }
}
