package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import telsanix.all.R

/** The app's own font (res/font/ios_text), the one its pickers and titles are set in. */
fun getDefaultFontFamily(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.ios_text)
