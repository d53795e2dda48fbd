/*
 * A bottom sheet that takes an eight-digit PIN in dash-separated pairs and passes it to the view
 * model when confirm is tapped. While the view is started it collects two flows from the view
 * model. Each error message hides the keyboard and opens an info dialog with that message. The
 * boolean pinCodeState toggles a progress overlay and the confirm button. Keyboard height changes
 * animate the root's bottom padding so the sheet rises above the keyboard.
 */
package com.calrarex.payments.pincode

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.payments.databinding.FragmentPinCodeChooserBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.DrawableSpec
import unnamed.PhoneMaskWatcher
import unnamed.PinCodeSelectorViewModel
import unnamed.SlotMask
import unnamed.ResourcesContainer
import unnamed.MaskSlotFactory.digit
import unnamed.hideKeyboard
import unnamed.navigateTo
import unnamed.paymentsComponent
import unnamed.MaskSlotFactory.fixed as separator
import unnamed.showKeyboard

class PinCodeSelector : YandexLikeBottomSheetDialog() {

    private val binding by viewBinding(FragmentPinCodeChooserBinding::bind)

    /**
     * Assigned at the start of onViewCreated. viewModel is created lazily from this factory, so
     * nothing may read viewModel before that assignment.
     */
    lateinit var factory: ViewModelProvider.Factory

    private val viewModel by viewModels<PinCodeSelectorViewModel> { factory }

    private var animator: ValueAnimator? = null

    override fun onKeyboardHeightChanged(value: Int) {
        with(binding.root) {
            // Cancels any running animation so two animators never write the padding at once. The
            // new one starts from the current padding, e.g. from 120 partway through, and runs to
            // the new height.
            animator?.cancel()
            animator = ValueAnimator.ofInt(paddingBottom, value)
                .apply {
                    addUpdateListener { updatePadding(bottom = it.animatedValue as Int) }

                    duration = 350
                    interpolator = AccelerateInterpolator()
                }
            animator?.start()
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_pin_code_chooser

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        factory = paymentsComponent().factoryProvider.get()

        // Eight digit slots in pairs with fixed dashes between them, so the field shows the form
        // 12-34-56-78.
        val mask = SlotMask(arrayOf(
            digit(),
            digit(),
            separator('-'),
            digit(),
            digit(),
            separator('-'),
            digit(),
            digit(),
            separator('-'),
            digit(),
            digit(),
        ))

        binding.confirm.text = ResourcesContainer.getString("core-actions", "accept")
        PhoneMaskWatcher(mask).installOn(binding.input)

        binding.confirm.setOnClickListener {
            // Sends the field text exactly as shown; nothing here strips the separators or checks
            // the length.
            viewModel.sendPinCode(binding.input.text.toString())
        }

        val errorMessage = viewModel.errorMessage
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // navigation never runs while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                errorMessage.collect {
                    activity?.hideKeyboard()
                    findNavController().navigateTo(
                        R.id.action_pinCodeSelector_to_yandexLikeInfoDialog,
                        YandexLikeInfoDialog.createArguments(it)
                    )
                }
            }
        }

        val pinCodeState = viewModel.pinCodeState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pinCodeState.collect {
                    // While the value is true, the overlay and spinner show and confirm is
                    // disabled, blocking repeat submissions.
                    binding.background.visibility = if (it) View.VISIBLE else View.GONE
                    binding.progress.visibility = if (it) View.VISIBLE else View.GONE
                    binding.confirm.isEnabled = !it
                }
            }
        }

        setSheetLocked(true)
        // Hiding the sheet also closes the keyboard.
        hiddenListener = { activity?.hideKeyboard() }

        binding.root.background = DrawableSpec.RoundedShape(
            R.color.colorLightBackground,
            radius = DrawableSpec.CornerRadii(dpToPx(6f), dpToPx(6f))
        ).toDrawable()

        viewLifecycleOwner.lifecycleScope.launch {
            // Focus and the keyboard wait 100 ms. The coroutine belongs to the view lifecycle, so
            // it is cancelled if the view is destroyed first.
            delay(100)
            binding.input.requestFocus()
            activity?.showKeyboard()
        }
    }
}
