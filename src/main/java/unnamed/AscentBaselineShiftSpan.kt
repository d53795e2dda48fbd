/*
 * Raises text by a fraction of the font ascent, applying the same shift when drawing and measuring
 * so that layout matches rendering.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

class AscentBaselineShiftSpan(private val scale: Float) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        // ascent() is negative, so an ascent of -20 with scale 0.5 gives ceil(-10.0) = -10, which
        // moves the glyphs up.
        textPaint.baselineShift += ceil(textPaint.ascent() * scale).toInt()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += ceil(textPaint.ascent() * scale).toInt()
    }
}
