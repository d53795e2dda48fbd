package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * When interactionEnabled is false, every override below returns false or skips super. Touch and
 * nested-scroll input is then dropped before the base behavior sees it.
 */
class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    var interactionEnabled = true

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun g(parent: CoordinatorLayout, child: V?, event: MotionEvent): Boolean {
        return if (interactionEnabled) super.g(parent, child, event) else false
    }

    override fun j(
        coordinatorLayout: CoordinatorLayout,
        child: View?,
        target: View
    ): Boolean {
        if (interactionEnabled) {
            val reference = U
            // 3 is the expanded state
            if (reference != null && target === reference.get() && K != 3) {
                return true
            }
        }
        return false
    }

    override fun k(
        coordinatorLayout: CoordinatorLayout,
        child: V?,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (interactionEnabled) super.k(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun p(
        coordinatorLayout: CoordinatorLayout,
        child: V?,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        if (interactionEnabled) {
            // O and P are reset before the scroll is accepted, so values from an earlier gesture
            // do not carry over.
            O = 0
            P = false
            // 2 is the vertical scroll axis flag
            return (axes and 2) != 0
        }
        return false
    }

    override fun q(
        coordinatorLayout: CoordinatorLayout,
        child: V?,
        target: View,
        type: Int
    ) {
        if (interactionEnabled) super.q(coordinatorLayout, child, target, type)
    }

    override fun r(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (interactionEnabled) super.r(parent, child, event) else false
    }
}
