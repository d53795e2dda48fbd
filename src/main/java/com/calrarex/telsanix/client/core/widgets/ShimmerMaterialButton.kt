package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.google.android.material.button.MaterialButton
import com.romainpiel.shimmer.ShimmerViewHelper
import com.romainpiel.shimmer.b

import java.util.Objects

class ShimmerMaterialButton(
    context: Context,
    attributeSet: AttributeSet
) : MaterialButton(context, attributeSet), b {

    /**
     * Kotlin assigns this only after the superclass constructor returns. Overrides that run during
     * that constructor see null, which is why the null-safe calls below are needed despite the
     * non-null type.
     */
    private val shimmerHelper = ButtonShimmerHelper(this, paint, attributeSet)

    init {
        // Passes the text color to the helper once it exists, because calls made during superclass
        // construction were skipped.
        shimmerHelper.c(currentTextColor)
    }

    override fun a(): Boolean = Objects.requireNonNull(shimmerHelper, "shimmerViewHelper is null").i

    var gradientX: Float
        get() = Objects.requireNonNull(shimmerHelper, "shimmerViewHelper is null").c
        set(value) {
            shimmerHelper?.let {
                it.c = value
                it.a.invalidate()
            }
        }

    var reflectionColor: Int
        get() = Objects.requireNonNull(shimmerHelper, "shimmerViewHelper is null").g
        set(value) {
            shimmerHelper?.let {
                it.g = value
                if (it.i) {
                    it.b()
                }
            }
        }

    var primaryColor: Int
        get() = Objects.requireNonNull(shimmerHelper, "shimmerViewHelper is null").f
        set(value) {
            shimmerHelper?.c(value)
        }

    override fun onDraw(canvas: Canvas) {
        // The helper is called before super draws the text.
        shimmerHelper?.a()
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The helper runs after super, so it sees the new size.
        super.onSizeChanged(w, h, oldw, oldh)
        shimmerHelper?.handleSizeChanged()
    }

    override fun setAnimationSetupCallback(callback: ShimmerViewHelper.a) {
        shimmerHelper?.j = callback
    }

    override fun setShimmering(h: Boolean) {
        shimmerHelper?.h = h
    }

    override fun setTextColor(color: Int) {
        // The helper gets currentTextColor after super has applied the change, so it reads the
        // resolved new color.
        super.setTextColor(color)
        shimmerHelper?.c(currentTextColor)
    }

    override fun setTextColor(colors: ColorStateList) {
        super.setTextColor(colors)
        shimmerHelper?.c(currentTextColor)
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
