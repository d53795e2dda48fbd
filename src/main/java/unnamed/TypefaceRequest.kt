package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

/**
 * The data class which defines the different aspects that make up a font.
 */
data class TypefaceRequest(
    /**
     * The font family used to draw the text
     */
    val fontFamily: FontFamily?,

    /**
     * The weight of the requested font
     */
    val fontWeight: FontWeight,

    /**
     * The style for the desired font
     */
    val fontStyle: FontStyle,

    /**
     * The value indicating if the font style synthesis is allowed for the font.
     */
    val fontSynthesis: FontSynthesis,

    val resourceLoaderCacheKey: Any?
)
