package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.calrarex.coremobile.dpToPx

/**
 * Background of a [LabelFrameLayout] label: a white rounded box with a small tail at the bottom
 * centre pointing down at the labelled place. The tail takes the 6dp by which the label's bottom
 * padding exceeds its top padding.
 */
class LabelBackground : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val path = Path()
    private val box = RectF()

    override fun draw(canvas: Canvas) {
        val tail = dpToPx(6f)
        val radius = dpToPx(8f)
        val b = bounds
        box.set(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom - tail)
        path.reset()
        path.addRoundRect(box, radius, radius, Path.Direction.CW)
        // The tail is an isosceles triangle as high as it is half wide.
        path.moveTo(box.centerX() - tail, box.bottom)
        path.lineTo(box.centerX(), b.bottom.toFloat())
        path.lineTo(box.centerX() + tail, box.bottom)
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
