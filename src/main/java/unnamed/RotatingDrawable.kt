/*
 * Draws the wrapped drawable on a canvas that is saved, rotated about the exact centre of the
 * bounds, then restored.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

/** A drawable shown turned by [angle] degrees about its centre. */
class RotatingDrawable(drawable: Drawable) : DrawableWrapperCompat(drawable) {

    /**
     * Degrees, clockwise on screen; a new value only shows at the next draw.
     */
    var angle: Int = 0

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.rotate(angle.toFloat(), bounds.exactCenterX(), bounds.exactCenterY())
        super.draw(canvas)
        // Restoring to the saved count undoes the rotation, so later drawing on the same canvas is
        // not turned.
        canvas.restoreToCount(save)
    }
}
