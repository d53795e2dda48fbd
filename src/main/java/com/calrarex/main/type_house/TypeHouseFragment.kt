/*
 * A bottom sheet that asks for a house number. The keyboard opens on start, and any edit clears a
 * shown error. The commit button posts the trimmed text under "TypeHouse::RESULT" and hides the
 * sheet, or shows an error if the text is empty. onOffsetChanged animates the sheet's bottom
 * margin, and `animatorHandle` keeps the running animation so a later call or onStop can cancel
 * it.
 */
package com.calrarex.main.type_house

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import unnamed.AnimatorHandle
import unnamed.FragmentTypeHouseBinding
import unnamed.hideKeyboard
import unnamed.setBottomMargin
import unnamed.setNavigationResult
import unnamed.showKeyboard
import telsanix.all.R

class TypeHouseFragment : YandexLikeBottomSheetDialog() {

    /**
     * Null until the first onOffsetChanged; afterwards it holds the latest margin animation.
     */
    private var animatorHandle: AnimatorHandle? = null

    /**
     * The margin always animates linearly from 0 up to offset over 300 ms, not from the current
     * margin. With offset 400, the halfway value 0.5 gives a margin of 200.
     */
    fun onOffsetChanged(offset: Int) {
        val animator = ValueAnimator.ofFloat(0f, 1.0f)
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val actualValue = (offset * value).toInt()
            binding.root.setBottomMargin(actualValue)
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) = Unit

            override fun onAnimationEnd(animator: Animator) = Unit

            override fun onAnimationCancel(animator: Animator) = Unit

            override fun onAnimationRepeat(animator: Animator) = Unit

        })

        animator.duration = 300L

        // The previous animation is cancelled before the new one starts, so two animators never
        // set the margin at once.
        animatorHandle?.cancel()

        animator.start()

        animatorHandle = AnimatorHandle(animator)
    }

    override fun onStop() {
        super.onStop()

        // Stops the animation so it does not keep changing the margin once the sheet has stopped.
        animatorHandle?.cancel()
    }

    override fun onStart() {
        super.onStart()
        activity?.showKeyboard()
    }

    private val binding by viewBinding<TypeHouseFragment, FragmentTypeHouseBinding> {
        FragmentTypeHouseBinding.bind(getChildView())
    }

    override fun getContentLayoutId(): Int {
            return R.layout.fragment_type_house
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focuses the input so the keyboard opened in onStart types into it.
        binding.input.requestFocus()

        binding.input.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            // Any edit clears the error set for an empty entry; a null editable leaves it in
            // place.
            override fun afterTextChanged(editable: Editable?) {
                editable ?: return
                binding.input.error = null
            }
        })

        binding.commit.setOnClickListener(::handleClick)

        // The keyboard is hidden whenever the sheet hides, whether by commit or by dismissal.
        hiddenListener = {
            activity?.hideKeyboard()
        }
    }

    /** Hands the house number typed to the main map and closes; an empty one is pointed out instead. */
    private fun handleClick(view: View) {
        // Trimming makes whitespace-only input count as empty, and " 12 " is posted as "12".
        val house = binding.input.editText?.text?.toString().orEmpty().trim()
        if (house.isEmpty()) {
            binding.input.error = getString(R.string.type_house_empty)
            return
        }
        // The receiver must listen under this same literal key.
        setNavigationResult("TypeHouse::RESULT", house)
        hide()
    }
}
