package com.calrarex.main.expanded_tariff_info

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.main.databinding.FragmentExpandedTariffInfoBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import unnamed.CarClassPagerAdapter
import unnamed.CarClassesViewModel
import unnamed.DefaultPagerAttacher
import unnamed.OnPageSelectedListener
import unnamed.componentHolder
import unnamed.keyedValue
import unnamed.setDialogResult
import unnamed.setSize
import telsanix.all.R

class ExpandedTariffBottomSheetViewPagerDialog: YandexLikeBottomSheetDialog() {

    companion object {
        const val RESULT = "ExpandedTariffBottomSheetViewPagerDialog::RESULT"
    }

    sealed class DialogResult: Parcelable {
        @Parcelize
        object Dismissed: DialogResult()
    }


    lateinit var factory: CarClassesViewModel.Factory

    override val contentLayoutId: Int
        get() = R.layout.fragment_expanded_tariff_info


    private val binding: FragmentExpandedTariffInfoBinding by viewBinding { _: ExpandedTariffBottomSheetViewPagerDialog ->
        FragmentExpandedTariffInfoBinding.bind(requireContentView())
    }

    private val startCarClassId: Int by keyedValue("ExpandedTariffBottomSheetViewPagerDialog|checked_position", null)

    private val viewModel: CarClassesViewModel by viewModels { factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sheetLocked = true

        val component = componentHolder(this).component
        // Must run before viewModel is first read below, because the viewModels delegate reads the
        // lateinit factory on first access.
        factory = CarClassesViewModel.Factory(component.carClassesProvider.get(), component.carClassSelectionProvider.get())

        val flow = viewModel.carClasses

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on every return to STARTED, so the adapter and listeners are
            // rebuilt for each emitted list.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { carClassesList ->
                    if (carClassesList.isNotEmpty()) {

                        binding.viewPager.adapter = CarClassPagerAdapter(this@ExpandedTariffBottomSheetViewPagerDialog, carClassesList.size) {
                            // Set before hideSheet so the Dismissed result is posted once the
                            // sheet is hidden.
                            hiddenListener = {
                                setDialogResult(RESULT, DialogResult.Dismissed)
                            }
                            hideSheet()
                        }
                        binding.viewPager.setPageMargin(dpToPxInt(12))
                        val startId = startCarClassId
                        val pos = carClassesList.indexOfFirst { it.id == startId }
                        binding.viewPager.currentItem = pos

                        binding.viewPager.setOnPageChangeListener(OnPageSelectedListener { position ->
                            viewModel.viewModelScope.launch {
                                viewModel.onPositionSelected(position)
                            }
                        })


                        slideOffsetListener = { slideOffset ->
                            binding.pagerIndicator.alpha = 1f - (1 - slideOffset) * 2
                        }

                        // Visible dot count is always odd: 4 classes give 5 dots, 3 give 3.
                        binding.pagerIndicator.visibleDotCount = carClassesList.size.let {
                            if (it % 2 == 0) {
                                it + 1
                            } else {
                                it
                            }
                        }
                        binding.pagerIndicator.attachToPager(
                            binding.viewPager,
                            DefaultPagerAttacher()
                        )

                        // Integer division happens first: a 2340 px screen gives 2340 / 7 = 334,
                        // times 6 = 2004 px.
                        setSize(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, requireContext().resources.displayMetrics.heightPixels / 7 * 6)
                    }
                }
            }
        }
    }

}
