/*
 * Shows a bottom-sheet dialog where the user types a promo code for the action passed in its
 * arguments. Input is uppercased, and the confirm button is enabled only while the text is
 * non-empty and the view model has not flagged the code as wrong. Confirm passes the action and
 * text to the view model's edit. The view model's events flow then drives the outcome: a null
 * event sets an empty result and hides the sheet, and any other event shows its error text under
 * the input.
 */
package com.calrarex.promo_actions.edit_promocode

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.promo_actions.databinding.FragmentEditPromocodeBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.EditPromoCodeViewModel
import unnamed.ParcelablePromoAction
import unnamed.ResourcesContainer
import unnamed.promoActionsComponent
import unnamed.createKeyedValue
import unnamed.errorText
import unnamed.hideKeyboard
import unnamed.setEmptyParcelableResult
import unnamed.showKeyboard
import telsanix.all.R

class EditPromoCodeDialog : YandexLikeBottomSheetDialog() {

    /**
     * The delegate creates the view model lazily, so the lateinit factory must be assigned before
     * the first access, which happens in onViewCreated.
     */
    private val viewModel: EditPromoCodeViewModel by viewModels { factory }

    lateinit var factory: ViewModelProvider.Factory

    private val action: ParcelablePromoAction? by createKeyedValue(ACTION, null)

    private val binding by viewBinding { _: EditPromoCodeDialog -> FragmentEditPromocodeBinding.bind(getChildView()) }

    private var heightAnimator: ValueAnimator? = null

    override fun getContentLayoutId() = R.layout.fragment_edit_promocode

    override fun animateBottomPadding(bottomPadding: Int) {
        with(binding.root) {
            heightAnimator?.cancel()
            // Animates from the current bottom padding to the new value, after cancelling any
            // running animator so two animations never write padding at once; with returns this
            // animator, which run then starts.
            ValueAnimator.ofInt(paddingBottom, bottomPadding)
                .also { animator ->
                    animator.addUpdateListener { updatePadding(bottom = it.animatedValue as Int) }
                }
                .also { animator -> animator.duration = 350 }
                .also { animator -> animator.interpolator = AccelerateInterpolator() }
                .also { animator -> heightAnimator = animator }
        }.run { start() }
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        // Returns without changing anything when the fragment has no context.
        val context = context ?: return
        with(binding) {
            confirm.backgroundTintList = ContextCompat.getColorStateList(
                context,
                if (enabled) R.color.colorPrimaryDark else R.color.colorDisabled
            )
            confirm.isEnabled = enabled
        }
    }

    private fun onCodeChanged(code: CharSequence) = with(viewModel) {
        binding.editInput.error = null
        // Typing clears the shown error first; for example, "ABC" while wrongPromocode is true
        // stays disabled, and a null wrongPromocode counts as not wrong.
        setConfirmEnabled(code.isNotEmpty() && wrongPromocode.value != true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log("PromoDebug: EditPromoCodeDialog onViewCreated")
        factory = promoActionsComponent().viewModelFactoryProvider.get()

        // Setting a listener makes the root clickable, so taps on the sheet's content are consumed
        // rather than passing to views underneath.
        binding.root.setOnClickListener { }

        binding.title.text = ResourcesContainer.getString("promo-actions", "promoCodeEditing")

        // Typed or pasted letters are converted to upper case as they enter the field.
        binding.editInput.editText?.filters = arrayOf<InputFilter>(InputFilter.AllCaps())

        binding.confirm.text = ResourcesContainer.getString("core-actions", "accept")

        setSheetLocked(false)
        sheetLocked = true

        val state = Lifecycle.State.STARTED

        viewModel.events.let { f ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts each time the view reaches STARTED and is cancelled when it
                // drops below, so events arriving in the background are not handled then.
                viewLifecycleOwner.repeatOnLifecycle(state) {
                    f.collect {
                        when (it) {
                            null -> {
                                setEmptyParcelableResult("EditPromocodeDialog::dismiss")
                                hide(true)
                            }
                            else -> {
                                // The isAdded check keeps binding from being touched once the
                                // fragment is no longer attached.
                                if (isAdded) binding.editInput.error = it.errorText
                            }
                        }
                    }
                }
            }
        }

        // Throws if the dialog was opened without an ACTION argument.
        binding.confirm.setOnClickListener { viewModel.edit(action!!.action, binding.editInput.editText!!.text.toString()) }

        // Runs when the sheet is hidden, so the keyboard closes with it.
        hiddenListener = { activity?.hideKeyboard() }

        // Re-evaluates the button whenever the wrong-code flag changes, using the text currently
        // in the field.
        viewModel.wrongPromocode.observe(viewLifecycleOwner) { onCodeChanged(binding.editInput.editText!!.text.toString()) }
        binding.editInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let { onCodeChanged(it) }
            }

            override fun beforeTextChanged(c: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(c: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })
        // Sets the button's initial state before the user types anything.
        onCodeChanged(binding.editInput.editText?.text.toString())

        // Focus the input and show the keyboard after a short delay
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(100)
            binding.editInput.editText?.requestFocus()
            activity?.showKeyboard()
        }
    }

    companion object {
        /**
         * Argument key under which the dialog's ParcelablePromoAction is read.
         */
        private const val ACTION = "ACTION"
    }
}
