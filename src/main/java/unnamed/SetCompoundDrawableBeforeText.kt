package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Puts [drawable] before the text (at its start, on the reading side); null takes it away. */
fun TextView.setCompoundDrawableBeforeText(drawable: Drawable?) {
    val current = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, current[1], current[2], current[3])
}
