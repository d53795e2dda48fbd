/*
 * Shows a message card over a background layer as a navigation destination, with animations both
 * in and out. Callers build its arguments with createArguments. onViewCreated styles the OK
 * button, fills in the message, wires the dismiss clicks and starts two parallel 150 ms animators:
 * one scales the card from 0 to 1 and the other fades the background in. hideAndDismiss runs the
 * same pair in reverse and pops the back stack once the card animation has ended.
 */
package com.calrarex.telsanix.client.core.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.telsanix.client.core.databinding.FragmentYandexLikeInfoBinding
import unnamed.DrawableSpec
import unnamed.argument
import telsanix.all.R

class YandexLikeInfoDialog : Fragment(telsanix.all.R.layout.fragment_yandex_like_info) {

    companion object {

        private const val MESSAGE_KEY = "mskg"

        private const val CANCELABLE_KEY = "iscl"

        /**
         * Always marks the dialog as cancelable, so with these arguments a tap on the root
         * dismisses it.
         */
        fun createArguments(
            message: String
        ) = bundleOf(
            MESSAGE_KEY to message,
            CANCELABLE_KEY to true
        )
    }

    private val binding by viewBinding { fragment: YandexLikeInfoDialog ->
        FragmentYandexLikeInfoBinding.bind(fragment.requireView())
    }

    private val isCancelable: Boolean by argument(CANCELABLE_KEY, null)

    /**
     * Set by the first hideAndDismiss call so that further taps during the exit animation start no
     * second pair of animators and no second pop.
     */
    private var isDismissing = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val radius = binding.yandexCardView.radius
        // Rounds only the two bottom corners, reusing the card's own corner radius.
        binding.yandexInfoDialogOkButton.background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorPrimary,
            radius = DrawableSpec.CornerRadii(
                bottomStart = radius,
                bottomEnd = radius,
            )
        ).toDrawable()
        // A missing bundle or message key yields an empty message rather than null.
        val message = arguments?.getString(MESSAGE_KEY).orEmpty()
        binding.yandexInfoDialogMessage.setText(message)

        // A tap anywhere on the root dismisses only when the arguments marked the dialog
        // cancelable; the OK button below dismisses in every case.
        binding.root.setOnClickListener {
            if (isCancelable) {
                hideAndDismiss()
            }
        }

        binding.yandexInfoDialogOkButton.setOnClickListener {
            hideAndDismiss()
        }

        val cardViewAnimator = ValueAnimator.ofFloat(0f, 1f)
        cardViewAnimator.addUpdateListener(ScaleUpdateListener(binding.yandexCardView))
        cardViewAnimator.duration = 150
        cardViewAnimator.start()

        val backgroundAnimator = ValueAnimator.ofFloat(0f, 1f)
        backgroundAnimator.addUpdateListener(AlphaUpdateListener(binding.background))
        backgroundAnimator.duration = 150
        backgroundAnimator.start()
    }

    private fun hideAndDismiss() {
        if (isDismissing) return
        isDismissing = true
        val backgroundAnimator = ValueAnimator.ofFloat(1f, 0f)
        backgroundAnimator.addUpdateListener(AlphaUpdateListener(binding.background))
        backgroundAnimator.duration = 150
        backgroundAnimator.start()

        // Only the card animator gets an end listener; both animators last 150 ms, so the
        // background has faded out too by the time the pop runs.
        val cardViewAnimator = ValueAnimator.ofFloat(1f, 0f)
        cardViewAnimator.addUpdateListener(ScaleUpdateListener(binding.yandexCardView))
        cardViewAnimator.duration = 150
        cardViewAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // runCatching drops any exception from findNavController or popBackStack, for
                // example when no NavController can be found for the fragment.
                runCatching { findNavController().popBackStack() }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        cardViewAnimator.start()
    }
}
