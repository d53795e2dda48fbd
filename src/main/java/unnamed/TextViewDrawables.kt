package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Puts drawable at the start of the text, keeping the other compound drawables.
 */
fun TextView.setStartDrawable(drawable: Drawable?) {
    val drawables = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3])
}
