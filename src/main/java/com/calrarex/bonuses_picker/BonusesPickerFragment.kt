package com.calrarex.bonuses_picker

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.bonuses_picker.databinding.BonusBottomsheetBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.launch
import unnamed.BonusesViewModel
import unnamed.ResourcesContainer
import unnamed.SharedStateHolder

class BonusesPickerFragment : YandexLikeBottomSheetDialog() {

    override val contentLayoutId = R.layout.bonus_bottomsheet

    /**
     * Must be assigned before viewModel is first read, because the viewModels factory lambda reads
     * it lazily on first access.
     */
    lateinit var factory: BonusesViewModel.Factory
    private val viewModel by viewModels<BonusesViewModel> { factory }

    // The binding is made from the sheet's content view, not from the fragment's root view.
    private val binding by viewBinding { _: BonusesPickerFragment ->
        BonusBottomsheetBinding.bind(requireContentView())
    }

    var config: PickerConfiguration? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val holder = ViewModelProvider(this).get(SharedStateHolder::class.java)

        // Assigned before super and before any use of viewModel below, so the lazy delegate finds
        // it initialized.
        factory = BonusesViewModel.Factory(
            holder.dispatcher.app.settingsHolder
        )

        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            balanceState.observe(viewLifecycleOwner) {
                with(binding) {
                }
            }

            // Collection runs only while the view is at least STARTED and is cancelled when the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.balanceFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                }
            }
        }

        with(binding) {
            commit.setOnClickListener { viewModel.selectBonuses(0.0) }

            sheetLocked = true
            commit.text = ResourcesContainer.getString("core-actions", "ready")
        }
    }

    data class PickerConfiguration(
        val minValue: Double,
        val maxValue: Double,
        val step: Double
    )
}
