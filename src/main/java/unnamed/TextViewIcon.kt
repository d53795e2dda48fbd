package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView

/** The icon at the start of the text (the start compound drawable). */
var TextView.icon: Drawable?
    get() = compoundDrawablesRelative[0]
    set(value) = setStartDrawable(value)
