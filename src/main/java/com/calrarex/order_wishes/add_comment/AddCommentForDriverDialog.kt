/*
 * Bottom sheet for writing a comment to the driver, prefilled from the "ac" argument. Every hide,
 * whether from the end icon, the confirm button or elsewhere, runs hiddenListener. The listener
 * posts the trimmed text under TARGET_KEY and hides the keyboard. The sheet is locked, and the
 * content's bottom padding is animated to sizes the base class reports.
 */
package com.calrarex.order_wishes.add_comment

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.calrarex.order_wishes.databinding.AddCommentDialogBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.delay
import unnamed.DrawableSpec
import unnamed.ResourcesContainer as Localization
import unnamed.hideKeyboard
import unnamed.setStringResult
import unnamed.showKeyboard
import by.kirich1409.viewbindingdelegate.viewBinding
import telsanix.all.R

class AddCommentForDriverDialog : YandexLikeBottomSheetDialog() {

    companion object {
        const val TARGET_KEY = "AddCommentDialog::RESULT"
    }

    private var animator: ValueAnimator? = null

    override fun animateBottomPadding(newSize: Int) {
        val target = binding.container
        // The running animation is cancelled first, so two animators never write padding at once.
        // The new one starts from the current padding, for example 0 up to 600 over 350 ms,
        // speeding up as it goes.
        animator?.cancel()
        animator = ValueAnimator.ofInt(target.paddingBottom, newSize).apply {
            addUpdateListener {
                // Left, top and right padding are reset to 0 on every frame.
                target.setPadding(0, 0, 0, it.animatedValue as Int)
            }
            duration = 350
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    override fun getContentLayoutId(): Int = R.layout.add_comment_dialog

    private val binding by viewBinding { _: AddCommentForDriverDialog -> AddCommentDialogBinding.bind(getChildView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.til.endIconDrawable = DrawableSpec.ResourceIcon(
            resId = R.drawable.ic_cross,
            size = DrawableSpec.IconSize.size24
        ).toDrawable()
        binding.til.setEndIconOnClickListener {
            hide()
        }
        binding.titleView.text = Localization.getString("order-wishes", "comment")
        binding.til.editText?.setText(requireArguments().getString("ac"))
        // Puts the cursor after the prefilled text, for example at 5 for "hello", or at 0 when
        // there is no edit text.
        binding.til.editText?.setSelection(binding.til.editText?.text?.length ?: 0)
        sheetLocked = true
        // Trimming turns "  ok " into "ok" before it is posted.
        hiddenListener = {
            setStringResult(TARGET_KEY, binding.til.editText?.text.toString().trim())
            activity?.hideKeyboard()
        }

        binding.confirm.setOnClickListener { hide() }
        binding.confirm.text = Localization.getString("core-actions", "ready")
        // Tied to the view lifecycle. Once started, it waits 150 ms, then focuses the field and
        // shows the keyboard.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(150)
            binding.til.editText?.requestFocus()
            activity?.showKeyboard()
        }
    }

}
