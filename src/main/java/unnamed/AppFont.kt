package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import telsanix.all.R

/** The app's own typeface (font/ios_text) for views that set their typeface in code. */
fun Context.appFontFamily(): Typeface? = ResourcesCompat.getFont(this, R.font.ios_text)
