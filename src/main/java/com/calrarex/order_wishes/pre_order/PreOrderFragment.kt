/*
 * A bottom sheet lets the user pick a date and a time in five-minute steps and confirm them. The
 * view model is seeded with settings and an optional initial date passed in the arguments. Every
 * change to either picker writes a merged LocalDateTime into the view model's dateTimeLiveData.
 * The view model's state is pushed into the pickers only on its first emission. After that, the
 * pickers drive the view model, and the accept button hands the result on as the sheet hides.
 */
package com.calrarex.order_wishes.pre_order

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.order_wishes.databinding.FragmentPreOrderPickerBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import telsanix.all.R
import unnamed.PreOrderViewModel
import unnamed.ResourcesContainer
import unnamed.appComponent
import unnamed.PreOrderResultAction
import unnamed.nullableArgument
import unnamed.getOrderWishesKey

class PreOrderFragment : YandexLikeBottomSheetDialog() {

    lateinit var factory: ViewModelProvider.Factory

    private var initialDateApplied = false

    val viewModel: PreOrderViewModel by viewModels { factory }
    private val binding by viewBinding { _: PreOrderFragment -> FragmentPreOrderPickerBinding.bind(getChildView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory must be assigned before the first read of viewModel, because the viewModels
        // lambda reads it lazily on that first access.
        factory = PreOrderViewModel.Factory(appComponent().dispatcherRepositoryProvider.get())

        // Settings updates are applied together with the date passed to the fragment
        val preOrderViewModel = viewModel
        // Read once here, so every settings emission is applied with the same initial date, which
        // may be null.
        val initialDate = initialDatePre
        preOrderViewModel.settingsRepository.observeSettings()
            .onEach { preOrderViewModel.applySettings(it, initialDate) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        with(binding) {
            acceptTime.setOnClickListener {
                viewModel.onAcceptClick(acceptTime)
                // The result action is attached before hide() is called, so it is in place when
                // the sheet hides.
                hiddenListener = PreOrderResultAction(this@PreOrderFragment)
                hide()
            }
            titleView.text = getOrderWishesKey().getString("preOrderTitle")
            enterDateTitle.text = getOrderWishesKey().getString("dateOfOrder")
            enterTimeTitle.text = getOrderWishesKey().getString("timeOfOrder")
            acceptTime.text = ResourcesContainer.getString("core-actions", "accept")
            datePicker.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.ios_text)
            datePicker.selectedTextColor =
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)

            // The new date is joined with the time picker's current hour and minute, so seconds
            // are always zero: 14:35 on the time picker stays 14:35:00 on the new day.
            datePicker.onChangeListener = { date: LocalDate ->
                viewModel.dateTimeLiveData.value = LocalDateTime.of(
                    date.year,
                    date.month,
                    date.dayOfMonth,
                    timePicker.currentTime.hour,
                    timePicker.currentTime.minute,
                )
            }
            this@PreOrderFragment.binding.timePicker.minutesStep = 5
            // This is the mirror of the date listener: the new time is joined with whichever date
            // is currently selected.
            this@PreOrderFragment.binding.timePicker.timeChangeListener = { time: LocalTime ->
                val selectedDate = binding.datePicker.selectedDate
                viewModel.dateTimeLiveData.value = LocalDateTime.of(
                    selectedDate.year,
                    selectedDate.month,
                    selectedDate.dayOfMonth,
                    time.hour,
                    time.minute
                )
            }

            viewModel.stateLiveData.observe(viewLifecycleOwner, ::updateState)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_pre_order_picker

    /**
     * initialDateApplied is a fragment field that onViewCreated never resets, so a recreated view
     * keeps the user's picks instead of being reseeded.
     */
    private fun updateState(dateTime: LocalDateTime) {
        // The pickers take the view model's value only once, afterwards the user drives them
        if (initialDateApplied) return
        initialDateApplied = true
        binding.datePicker.minDate = viewModel.minLocalDateTime.toLocalDate()
        binding.datePicker.maxDate = viewModel.maxLocalDateTime.toLocalDate()
        binding.datePicker.selectedDate = dateTime.toLocalDate()
        binding.timePicker.currentTime = dateTime.toLocalTime()
    }

    /**
     * The initial date is nullable, because the argument under this key may be absent.
     */
    private val initialDatePre: LocalDateTime? by nullableArgument("INITIAL_DATE_PRE")

    companion object
}
