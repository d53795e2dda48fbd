package unnamed

import android.graphics.drawable.Drawable
import android.widget.TextView

/** The drawable at the text's start (a relative compound drawable). */
var TextView.startDrawable: Drawable?
    get() = compoundDrawablesRelative[0]
    set(value) = setStartIcon(value)
