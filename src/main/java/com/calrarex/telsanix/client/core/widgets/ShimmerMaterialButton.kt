/*
 * Material button that can show a shimmer effect over its text by delegating every ShimmerViewBase
 * call to a ShimmerViewHelper built on the button's own paint. The helper's primary colour follows
 * the text colour. The helper draws before the button and is told about size changes after the
 * button handles them.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.google.android.material.button.MaterialButton
import com.romainpiel.shimmer.ShimmerViewHelper
import com.romainpiel.shimmer.ShimmerViewBase

import java.util.Objects

class ShimmerMaterialButton(
    context: Context,
    attributeSet: AttributeSet
) : MaterialButton(context, attributeSet), ShimmerViewBase {

    /**
     * Superclass constructor code can call overridden setters such as setTextColor before this
     * property is assigned, which is why the overrides below use safe calls despite the non-null
     * type.
     */
    private val shimmerHelper = ButtonShimmerHelper(this, paint, attributeSet)

    init {
        // Copies the text colour set during construction, which the guarded setters could not pass
        // on while the helper was still null.
        shimmerHelper.primaryColor = currentTextColor
    }

    /**
     * These getters throw with this message if reached while the helper is still unassigned.
     */
    override fun isSetUp(): Boolean = Objects.requireNonNull(shimmerHelper, "shimmerViewHelper is null").isSetUp

    override fun isShimmering(): Boolean = Objects.requireNonNull(shimmerHelper, "shimmerViewHelper is null").isShimmering

    override fun getGradientX(): Float = Objects.requireNonNull(shimmerHelper, "shimmerViewHelper is null").gradientX

    override fun setGradientX(value: Float) {
            shimmerHelper?.let {
                // The helper redraws the view itself.
                it.gradientX = value
            }
        }

    override fun getReflectionColor(): Int = Objects.requireNonNull(shimmerHelper, "shimmerViewHelper is null").reflectionColor

    override fun setReflectionColor(value: Int) {
            shimmerHelper?.let {
                // Once set up, the helper rebuilds its gradient with the new colour.
                it.reflectionColor = value
            }
        }

    override fun getPrimaryColor(): Int = Objects.requireNonNull(shimmerHelper, "shimmerViewHelper is null").primaryColor

    override fun setPrimaryColor(value: Int) {
            shimmerHelper?.primaryColor = value
        }

    override fun onDraw(canvas: Canvas) {
        // Runs before super.onDraw so any change the helper makes to the shared paint applies to
        // the text drawn next.
        shimmerHelper?.onDraw()
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Called after super so the helper works with the new size.
        shimmerHelper?.handleSizeChanged()
    }

    override fun setAnimationSetupCallback(callback: ShimmerViewHelper.AnimationSetupCallback) {
        shimmerHelper?.setAnimationSetupCallback(callback)
    }

    override fun setShimmering(h: Boolean) {
        shimmerHelper?.isShimmering = h
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        shimmerHelper?.primaryColor = currentTextColor
    }

    override fun setTextColor(colors: ColorStateList) {
        super.setTextColor(colors)
        shimmerHelper?.primaryColor = currentTextColor
    }

    class ButtonShimmerHelper(
        view: View,
        paint: Paint?,
        attrs: AttributeSet?
    ) : ShimmerViewHelper(view, paint, attrs) {

        fun handleSizeChanged() {
            super.onSizeChanged()
        }
    }
}
