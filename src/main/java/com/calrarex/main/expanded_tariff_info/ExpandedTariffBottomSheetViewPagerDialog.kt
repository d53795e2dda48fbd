/*
 * Shows the main map's car classes as swipeable pages in a bottom sheet and reports an order click
 * back as a parcelable result. While the view is started, each non-empty car class list rebuilds
 * the pager, opens the page whose id matches the start argument, and forwards page changes to the
 * view model. An order click hides the sheet, and Selected is posted once it is hidden.
 */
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
import androidx.navigation.navGraphViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.main.MainViewModel
import com.calrarex.main.databinding.FragmentExpandedTariffInfoBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import unnamed.CarClassPagerAdapter
import unnamed.CarClassesViewModel
import ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher as DefaultPagerAttacher
import unnamed.OnPageSelectedListener
import unnamed.argument
import unnamed.getAppComponent
import unnamed.sendParcelableResult as setDialogResult
import unnamed.setSize
import telsanix.all.R

class ExpandedTariffBottomSheetViewPagerDialog: YandexLikeBottomSheetDialog() {

    companion object {
        /**
         * Key for the result posted by setDialogResult when a page's order action is used.
         */
        const val RESULT = "ExpandedTariffBottomSheetViewPagerDialog::RESULT"
    }

    sealed class Result: Parcelable {
        @Parcelize
        object Dismissed: Result()
        @Parcelize
        object Selected: Result()
    }


    lateinit var factory: CarClassesViewModel.Factory

    override fun getContentLayoutId(): Int = R.layout.fragment_expanded_tariff_info


    private val binding: FragmentExpandedTariffInfoBinding by viewBinding { _: ExpandedTariffBottomSheetViewPagerDialog ->
        FragmentExpandedTariffInfoBinding.bind(getChildView())
    }

    private val startCarClassId: Int by argument("ExpandedTariffBottomSheetViewPagerDialog|checked_position", null)

    private val viewModel: CarClassesViewModel by viewModels { factory }

    /** The car classes and the chosen one are the main map's, shared through the authorized graph. */
    private val mainViewModel: MainViewModel by navGraphViewModels(R.id.authorized_nav_graph) {
        getAppComponent().mainComponent.viewModelFactory.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sheetLocked = true

        // Must run before the first read of viewModel, because the viewModels delegate builds the
        // view model lazily with this factory on that read.
        factory = CarClassesViewModel.Factory(mainViewModel, mainViewModel)

        val flow = viewModel.carClasses

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts from scratch on each start, so each
            // emission, including a repeated one, rebuilds the adapter, listeners and indicator.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { carClassesList ->
                    if (carClassesList.isNotEmpty()) {

                        binding.viewPager.adapter = CarClassPagerAdapter(this@ExpandedTariffBottomSheetViewPagerDialog, carClassesList.size) {
                            // A page's order click: set before hiding so the Selected result is
                            // posted once the sheet is hidden.
                            hiddenListener = {
                                setDialogResult(RESULT, Result.Selected)
                            }
                            hide()
                        }
                        binding.viewPager.setPageMargin(dpToPxInt(12))
                        val startId = startCarClassId
                        // Finds the page for the requested class, e.g. ids [3, 5, 7] with start id
                        // 5 give page 1.
                        val pos = carClassesList.indexOfFirst { it.id == startId }
                        binding.viewPager.currentItem = pos

                        // Each page change launches in viewModelScope, so onPositionSelected runs
                        // in the view model's scope rather than the view's.
                        binding.viewPager.setOnPageChangeListener(OnPageSelectedListener { position ->
                            viewModel.viewModelScope.launch {
                                viewModel.onPositionSelected(position)
                            }
                        })


                        // Fades the indicator over the top half of the slide: offset 1 gives alpha
                        // 1, 0.75 gives 0.5, and 0.5 or lower gives 0 or below.
                        slideOffsetListener = { slideOffset ->
                            binding.pagerIndicator.alpha = 1f - (1 - slideOffset) * 2
                        }

                        // Keeps the visible dot count odd, e.g. 4 classes give 5 dots and 3 give
                        // 3.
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

                        // Divides before multiplying, so a 2400 px screen gives 2400 / 7 = 342,
                        // then 342 * 6 = 2052 px of height.
                        setSize(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, requireContext().resources.displayMetrics.heightPixels / 7 * 6)
                    }
                }
            }
        }
    }

}
