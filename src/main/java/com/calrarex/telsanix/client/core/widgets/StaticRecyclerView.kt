/*
 * RecyclerView for content that does not scroll: it consumes no touch events, never shows
 * overscroll effects and treats its size as fixed.
 */
package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class StaticRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    init {
        overScrollMode = OVER_SCROLL_NEVER
        setHasFixedSize(true)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean = false
}
