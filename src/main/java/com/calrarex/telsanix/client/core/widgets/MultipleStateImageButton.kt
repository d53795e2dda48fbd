/*
 * Image view used as a button whose look and click action depend on a nullable integer state.
 * Changing state cancels running animations and starts a 200 ms alpha fade from 1 to 0, driven by
 * listeners given this view and the new state. A tap clears state, then calls the callback stored
 * for the old value.
 */
package com.calrarex.telsanix.client.core.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import unnamed.DrawableSpec
import unnamed.ImageStateAnimationListener
import unnamed.Logger2

open class MultipleStateImageButton(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {

    private var fadeAnimator: ValueAnimator? = null

    internal var currentAnimator: Animator? = null

    var state: Int? = null
        set(value) {
            if (field == value) return
            field = value

            // Cancelled first so an animation for an earlier state cannot complete after a newer
            // one has started.
            fadeAnimator?.cancel()
            currentAnimator?.cancel()

            when (value) {
                null -> setImageDrawable(null)

                else -> {
                    fadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                        addUpdateListener(AlphaUpdateListener(this@MultipleStateImageButton))
                        duration = 200L
                        addListener(ImageStateAnimationListener(this@MultipleStateImageButton, value))
                        start()
                    }
                }
            }
        }

    internal val stateListeners = SparseArray<() -> Unit>()

    internal val stateIcons = SparseArray<DrawableSpec>()

    init {
        super.setOnClickListener {
            // Tapping while state is null throws, and a callback must be stored in stateListeners
            // for every state that can be tapped.
            val newState = requireNotNull(state)
            state = null
            stateListeners[newState].invoke()
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        Logger2.log("setOnClickListener is not supported. Use setOnClickListenerForState()")
    }
}
