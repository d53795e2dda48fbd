package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * Shows [drawable] at the given size: the wrapper reports the size as its intrinsic width and
 * height and draws the wrapped drawable over its bounds.
 */
class SizedDrawable(drawable: Drawable, private val size: DrawableSpec.IconSize) : DrawableWrapper(drawable) {

    override fun getIntrinsicWidth(): Int = size.width

    override fun getIntrinsicHeight(): Int = size.height
}
