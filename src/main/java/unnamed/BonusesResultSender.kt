/*
 * Sends the chosen bonus amount back to the caller as a fragment result, but only when the picker
 * has a config.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.calrarex.bonuses_picker.BonusesPickerFragment

class BonusesResultSender(
    private val fragment: BonusesPickerFragment
) : () -> Unit {
    override fun invoke() {
        // Without a config, nothing is sent. The value is the selected count times the step, so 3
        // and 50 give 150.0f.
        fragment.config?.let { c ->
            // The same id is the request key and the bundle key.
            fragment.setFragmentResult(
                "BonusesBottomSheet::RESULT",
                bundleOf("BonusesBottomSheet::RESULT" to (fragment.viewModel.selectedBonuses.value * c.step).toFloat())
            )
        }
    }
}
