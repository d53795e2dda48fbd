package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.core.content.res.ResourcesCompat
import telsanix.all.R

/** The app's own font (res/font/ios_text), the one its pickers and titles are set in. */
fun getDefaultFontFamily(context: Context): Typeface? = ResourcesCompat.getFont(context, R.font.ios_text)

/** The app's own typeface (font/ios_text) for Compose text. */
fun appFontFamily(): FontFamily = FontFamily(Font(R.font.ios_text))
