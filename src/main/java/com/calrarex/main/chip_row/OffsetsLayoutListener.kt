/*
 * Sets the chip row's left and right content offsets once, after a layout pass, and then
 * unregisters itself.
 */
package com.calrarex.main.chip_row

import android.view.View
import android.view.ViewTreeObserver
import com.calrarex.coremobile.dpToPxInt

    class OffsetsLayoutListener(private val view: View, private val row: FirstPositionFixedChipRow)
        : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // For example, a 100 px fixed chip at density 2 gives a left offset of 100 + 24 = 124
            // px; with the chip disabled the offset is 12 px.
            val offset = if (!row.firstChipEnabled) 6.dpToPxInt() else row.fixedChipView.width + 12.dpToPxInt()
            row.chipRow.contentOffsetLeft = offset
            row.chipRow.contentOffsetRight = 6.dpToPxInt()

            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
