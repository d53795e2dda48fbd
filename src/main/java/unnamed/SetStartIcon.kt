package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Puts the icon at the text's start, keeping its other compound drawables; null removes it. */
fun TextView.setStartIcon(icon: Drawable?) {
    val (_, top, end, bottom) = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, top, end, bottom)
}

/** Puts the icon at the text's end, keeping its other compound drawables; null removes it. */
fun TextView.setEndIcon(icon: Drawable?) {
    val (start, top, _, bottom) = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, icon, bottom)
}

