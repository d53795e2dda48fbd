package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

/**
 * Builds a shape drawable (a GradientDrawable) from the values set on [properties], optionally
 * wrapped in a ripple. When [baseDrawable] is set it is used as is instead of a new shape.
 */
class GradientDrawableBuilder {

    /**
     * Everything the built shape is made of. Radii are in pixels; a ripple radius of
     * [RippleDrawable.RADIUS_AUTO] lets the ripple size itself to the bounds.
     */
    class Properties {
        var shape: Int = GradientDrawable.RECTANGLE
        var solidColor: Int = Color.TRANSPARENT
        var strokeWidth: Int = 0
        var strokeColor: Int = Color.TRANSPARENT
        var strokeDashWidth: Int = 0
        var strokeDashGap: Int = 0
        var topStartRadius: Int = 0
        var topEndRadius: Int = 0
        var bottomStartRadius: Int = 0
        var bottomEndRadius: Int = 0
        var useRipple: Boolean = false
        var rippleColor: Int = Color.TRANSPARENT
        var rippleRadius: Int = RippleDrawable.RADIUS_AUTO
    }

    val properties = Properties()

    var baseDrawable: Drawable? = null

    fun build(): Drawable {
        val content = baseDrawable ?: createShape()
        if (!properties.useRipple) return content
        // The mask is an opaque copy of the shape, so the ripple stays inside the rounded corners.
        val mask = createShape().apply { setColor(Color.WHITE) }
        return RippleDrawable(ColorStateList.valueOf(properties.rippleColor), content, mask).apply {
            radius = properties.rippleRadius
        }
    }

    private fun createShape(): GradientDrawable = GradientDrawable().apply {
        val p = properties
        shape = p.shape
        setColor(p.solidColor)
        if (p.strokeWidth > 0) {
            setStroke(p.strokeWidth, p.strokeColor, p.strokeDashWidth.toFloat(), p.strokeDashGap.toFloat())
        }
        // Corner pairs run top-left, top-right, bottom-right, bottom-left.
        cornerRadii = floatArrayOf(
            p.topStartRadius.toFloat(), p.topStartRadius.toFloat(),
            p.topEndRadius.toFloat(), p.topEndRadius.toFloat(),
            p.bottomEndRadius.toFloat(), p.bottomEndRadius.toFloat(),
            p.bottomStartRadius.toFloat(), p.bottomStartRadius.toFloat(),
        )
    }
}
