package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import telsanix.all.R

/** The app's own typeface (font/ios_text) for Compose text. */
fun appFontFamily(): FontFamily = FontFamily(Font(R.font.ios_text))
