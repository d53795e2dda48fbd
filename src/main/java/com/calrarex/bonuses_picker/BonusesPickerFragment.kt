/*
 * Shows a bottom sheet with a number picker for choosing a bonus amount. onViewCreated first
 * builds the view model factory, then binds balanceState to the title, subtitle and picker range.
 * It also shows the progress indicator while balanceFlow emits true. The commit button passes the
 * picker's position to the view model, sends the result through BonusesResultSender and hides the
 * sheet.
 */
package com.calrarex.bonuses_picker

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.bonuses_picker.databinding.BonusBottomsheetBinding
import telsanix.all.R
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.launch
import unnamed.BonusesResultSender
import unnamed.BonusesViewModel
import unnamed.ResourcesContainer
import unnamed.getAppComponent

/**
 * The bottom sheet where the client picks how many bonuses to pay with; the amount goes back as the
 * "BonusesBottomSheet::RESULT" fragment result.
 */
class BonusesPickerFragment : YandexLikeBottomSheetDialog() {

    override fun getContentLayoutId() = R.layout.bonus_bottomsheet

    lateinit var factory: BonusesViewModel.Factory
    val viewModel by viewModels<BonusesViewModel> { factory }

    // The binding is made from the sheet's content view, not from the fragment's root view.
    internal val binding by viewBinding { _: BonusesPickerFragment ->
        BonusBottomsheetBinding.bind(getChildView())
    }

    var config: PickerConfiguration? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before the first read of the lazy viewModel below, because the delegate reads
        // factory when the view model is created.
        factory = BonusesViewModel.Factory(
            getAppComponent().bonusesServiceProvider.get()
        )

        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            balanceState.observe(viewLifecycleOwner) {
                with(binding) {
                    title.text = it.title
                    subtitle.text = it.subtitle
                    // Picker positions are step counts: max 500 with step 50 gives 10.
                    val pickerConfiguration = PickerConfiguration(it.minValue, it.maxValue, it.bonusStep)
                    // PickerConfiguration equality means the range is reset only when min, max or
                    // step change. The selected value is still applied on every emission.
                    if (config != pickerConfiguration) {
                        config = pickerConfiguration
                        // maxValue is set before minValue and clamped at 0, so a negative maximum
                        // still gives a non-negative top position.
                        picker.maxValue = (it.maxValue / it.bonusStep).toInt().coerceAtLeast(0)
                        // Division truncates: a minimum of 120 with step 50 gives position 2.
                        picker.minValue = (it.minValue / it.bonusStep).toInt()
                    }
                    // Also truncates: 130 with step 50 selects position 2.
                    picker.value = (it.selectedValue / it.bonusStep).toInt()
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops below STARTED and restarts on return, so the progress view
                // tracks the flow only while visible.
                viewModel.balanceFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                    binding.progress.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }

        with(binding) {
            commit.setOnClickListener {
                viewModel.selectBonuses(picker.value.toDouble())
                BonusesResultSender(this@BonusesPickerFragment)()
                hide(true)
            }

            sheetLocked = true
            commit.text = ResourcesContainer.getString("core-actions", "ready")
        }
    }

    /**
     * Used only as the equality key for the range check above.
     */
    data class PickerConfiguration(
        val minValue: Double,
        val maxValue: Double,
        val step: Double
    )
}
