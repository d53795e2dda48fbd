/*
 * Wraps BottomSheetBehavior so that dragging, nested scrolling and flinging of the sheet can be
 * switched off at runtime through one flag. Each overridden callback forwards to the standard
 * behavior only while interactionEnabled is true. Otherwise it reports that it did not handle the
 * event, so the sheet stays where it is.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    /**
     * Read on every touch and nested-scroll callback, so a change takes effect from the next
     * event; switching it off mid-gesture makes the remaining callbacks of that gesture skip the
     * base behavior.
     */
    var interactionEnabled = true

    constructor() : super()

    /**
     * Needed for declaring the behavior in layout XML, where CoordinatorLayout creates it with
     * these two arguments.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (interactionEnabled) super.onInterceptTouchEvent(parent, child, event) else false
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (interactionEnabled) {
            // True for a fling of the sheet's scrolling child while the sheet is not expanded
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        }
        return false
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // When disabled, consumed is left untouched, so the scrolling child keeps the whole
        // movement.
        if (interactionEnabled) super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        if (interactionEnabled) {
            // O and P are reset before the scroll is accepted, so values from an earlier gesture
            // do not carry over.
            // accepted only on the vertical scroll axis
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        }
        // Returning false keeps the sheet out of this nested scroll, so it receives no later
        // callbacks of the gesture.
        return false
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {
        if (interactionEnabled) super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (interactionEnabled) super.onTouchEvent(parent, child, event) else false
    }
}
