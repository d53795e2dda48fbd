/*
 * Writes each animated Float to both scaleX and scaleY, so the view grows or shrinks evenly in
 * both directions.
 */
package com.calrarex.telsanix.client.core.widgets

import android.animation.ValueAnimator
import android.view.View

class ScaleUpdateListener(
    private val view: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        view.scaleX = progress
        view.scaleY = progress
    }
}
