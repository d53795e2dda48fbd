package com.calrarex.telsanix.client.core.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.calrarex.coremobile.dpToPxInt
import telsanix.all.R

/**
 * The map pin of the main screen (the "chupa chups" lollipop): a round head on a stick whose tip
 * marks the picked point. The tip is [chupaChupsPaddingInternal] above the view's bottom; callers
 * shift the view by that much to put the tip on the map centre. Callers recolour the head and the
 * stick through [headPaint] and [stickPaint] and then invalidate.
 */
class ChupaChupsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val headPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorRed)
    }

    val stickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorDarkRed)
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 3.dpToPxInt().toFloat()
    }

    /** Space under the stick's tip, in pixels. */
    val chupaChupsPaddingInternal: Int = 2.dpToPxInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val radius = width / 2f - stickPaint.strokeWidth
        val tipY = (height - chupaChupsPaddingInternal).toFloat()
        canvas.drawLine(centerX, radius, centerX, tipY, stickPaint)
        canvas.drawCircle(centerX, radius + stickPaint.strokeWidth, radius, headPaint)
    }
}
