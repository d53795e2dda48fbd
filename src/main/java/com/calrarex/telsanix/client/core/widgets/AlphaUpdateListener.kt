/*
 * Copies each animated Float straight into the view's alpha, so a 0-to-1 animator fades the view
 * in.
 */
package com.calrarex.telsanix.client.core.widgets

import android.animation.ValueAnimator
import android.view.View

class AlphaUpdateListener(
    private val view: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        view.alpha = progress
    }
}
