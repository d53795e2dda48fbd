package unnamed

import com.calrarex.bonuses_picker.BonusesPickerFragment

class BonusesResultSender(
    private val fragment: BonusesPickerFragment
) : () -> Unit {
    override fun invoke() {
        // Nothing is sent while config is null; the result is selected count times step.
        fragment.config?.let { c ->
            setFloatResult(
                fragment,
                "BonusesBottomSheet::RESULT",
                (fragment.viewModel.selectedBonuses.value * c.step).toFloat()
            )
        }
    }
}
