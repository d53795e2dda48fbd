package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Shows [icon] at the start of the text, keeping the other compound drawables. */
fun TextView.setCompoundStartIcon(icon: Drawable?) {
    val current = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, current[1], current[2], current[3])
}
